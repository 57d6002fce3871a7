/*
 * Shows the user's recorded voice introduction and its review state, and lets them record a new
 * one. The view is inflated with every control hidden. Once the view exists, the detail is
 * requested, and each detail result rebuilds the screen through initViewData according to
 * voice_status. A finished recording is uploaded, the uploaded result is submitted with AVAdd, and
 * the add-success observer requests the detail again, so the screen shows the new state.
 * Publish-visibility changes go through AVSet. Playback and its animation use the shared
 * MediaManager, which is released when the view is destroyed.
 */
package com.zz.soldiermarriage.ui.mine.audiointroduce;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.entity.VideoVoiceEntity;
import com.zz.soldiermarriage.ui.chatui.util.MediaManager;
import com.zz.soldiermarriage.ui.chatui.util.RecordButton;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import java.util.HashMap;

/**
 * 音频介绍
 */
public class AudioIntroducedFragment extends BaseLiveDataFragment<MineViewModel> {
    private TextView mText1;
    private TextView mText2;
    TextView mText3;
    private RecordButton mButton1;
    private Switch mSwitch1;
    private TextView mText4;
    private TextView mText5;
    AnimationDrawable animationDrawable;
    private VideoVoiceEntity mEntity;
    private int animationRes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model has to exist before onViewCreated, where mViewModel is first used.
        initViewModel(MineViewModel.class,getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("音频介绍");
        initData();
        // Each detail result replaces mEntity, and the background duration lookup compares against
        // it to drop results for an older entity.
        mViewModel.getAVDetail().observe(this, videoVoiceEntity -> {
            dismissProgressView();
            mEntity = videoVoiceEntity;
            initViewData(mEntity);
        });
        // A visibility change only clears the progress view; the switch keeps whatever state the
        // user set.
        mViewModel.getAvSetSuccess().observe(this,s->{
            dismissProgressView();
        });

        mButton1.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                // An empty path or a length of zero or less is ignored, and no progress view is
                // shown for it.
                if (TextUtils.isEmpty(audioPath) || time <= 0) {
                    return;
                }

                showProgressView();
                UploadImageViewModel.registerSingleViewModel(AudioIntroducedFragment.this)
                        .uploadVoice(audioPath, s -> {
                            // The value from uploadVoice is submitted together with the fixed
                            // arguments 1 and "".
                            mViewModel.AVAdd(s,1,"");
                        });
            }

            @Override
            public void onStartRecord() {

            }
        });

        mViewModel.getAvAddSuccess().observe(this,s->{
            // Reloading the detail rebuilds the screen under the status the server now reports.
            initData();
        });

        // Used as the start icon of mText3 while a clip plays.
        animationRes = R.drawable.voice_left;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_introduce, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The animation is stopped and the shared player is released so that playback does not
        // outlive the view.
        if (animationDrawable!=null) animationDrawable.stop();
        MediaManager.pause();
        MediaManager.release();
        super.onDestroyView();
    }

    private void initViewData(VideoVoiceEntity entity){
        if (entity==null) return;
        // Everything is hidden first, so a voice_status other than "0" to "3" leaves the screen
        // empty.
        mText1.setVisibility(View.GONE);
        mText2.setVisibility(View.GONE);
        mText3.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);
        mText4.setVisibility(View.GONE);
        mText5.setVisibility(View.GONE);
        mSwitch1.setVisibility(View.GONE);

        // The duration may be read from a remote source, so it is fetched off the main thread and
        // posted back to mText3.
        new Thread(() -> {
            // Milliseconds are truncated to whole seconds, for example 2500 becomes 2.
            int duration = Utils.getInteger(getRingDuring(entity.voice))/1000;
            mText3.post(() -> {
                // The result is dropped if a newer detail has replaced the entity in the meantime.
                if (mEntity != entity) return;
                int time = duration;
                // A clip shorter than a second, such as 800 ms giving 0, is shown as 1s.
                if (time==0) time = 1;

                mText3.setText(time+"s");
            });
        }).start();
        RxUtil.click(mText3).subscribe(o -> {
            mText3.setCompoundDrawablesRelativeWithIntrinsicBounds(animationRes, 0, 0, 0);
            // The cast only holds if animationRes is an animation-list drawable.
            animationDrawable = (AnimationDrawable) mText3.getCompoundDrawables()[0];
            animationDrawable.start();


            MediaManager.playSound(entity.voice, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.print(mp.getCurrentPosition());
                    // When playback finishes, the animated icon is replaced by the static sounds
                    // icon.
                    mText3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.sounds, 0, 0, 0);
                }

            });
        });


        // Status "0" offers recording only. "1", "2" and "3" also show the clip, a 重录 label and a
        // state text: 审核中, 已发布 or 未通过.
        if (TextUtils.equals(entity.voice_status,"0")) {
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
            mButton1.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(entity.voice_status,"1")) {
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
            mButton1.setVisibility(View.VISIBLE);
            mButton1.setText("重录");

            mText3.setVisibility(View.VISIBLE);
            mText4.setVisibility(View.VISIBLE);
            mText4.setText("审核中");
            mText4.setTextColor(getResources().getColor(com.biz.http.R.color.color_ee6e6e));
        }else if (TextUtils.equals(entity.voice_status,"2")) {
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
            mButton1.setVisibility(View.VISIBLE);
            mButton1.setText("重录");

            mText3.setVisibility(View.VISIBLE);
            mText4.setVisibility(View.VISIBLE);
            mText4.setText("已发布");
            mText4.setTextColor(getResources().getColor(com.biz.http.R.color.color_2fcd70));

            mSwitch1.setVisibility(View.VISIBLE);
            mSwitch1.setChecked(TextUtils.equals(entity.voice_show,"1"));
            // The listener is attached after setChecked, so restoring the saved state does not
            // call AVSet.
            mSwitch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                showProgressView();
                mViewModel.AVSet(1,isChecked?1:0);
            });
        }else if (TextUtils.equals(entity.voice_status,"3")) {
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
            mButton1.setVisibility(View.VISIBLE);
            mButton1.setText("重录");

            mText3.setVisibility(View.VISIBLE);
            mText4.setVisibility(View.VISIBLE);
            mText4.setText("未通过");
            mText4.setTextColor(getResources().getColor(com.biz.http.R.color.red_light));

            mText5.setVisibility(View.VISIBLE);
            // "无" is shown when the server gives no rejection reason.
            mText5.setText("拒绝原因："+(TextUtils.isEmpty(entity.voice_result)?"无":entity.voice_result));
        }
    }

    private void initData(){
        showProgressView();
        // The progress view shown here is cleared by the detail observer.
        mViewModel.AVDetail(1);
    }

    private void initView(View view){
        mText1 = view.findViewById(R.id.text1);
        mText2 = view.findViewById(com.biz.http.R.id.text2);
        mButton1 = view.findViewById(R.id.button1);
        mText3 = view.findViewById(R.id.text3);
        mSwitch1 = view.findViewById(R.id.switch1);
        mText4 = view.findViewById(R.id.text4);
        mText5 = view.findViewById(R.id.text5);

        // The controls stay hidden until the first detail result arrives.
        mText1.setVisibility(View.GONE);
        mText2.setVisibility(View.GONE);
        mText3.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);
        mText4.setVisibility(View.GONE);
        mText5.setVisibility(View.GONE);
        mSwitch1.setVisibility(View.GONE);
    }

    /**
     * Returns the duration metadata as a string, which is milliseconds, with the given request
     * headers sent when the source is opened. It returns null when the source cannot be read.
     */
    public static String getRingDuring(String mUri){
        String duration=null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever() ;
        try {
            //根据路径获得
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                //获取音频文件
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ;

        } catch (Exception ex) {
            // duration stays null when the source can't be read
        }finally {
            // Releases the retriever on success and on failure. From API 29 on, release() declares
            // IOException.
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }

        LogUtil.print("duration " + duration);
        return duration;
    }
}
