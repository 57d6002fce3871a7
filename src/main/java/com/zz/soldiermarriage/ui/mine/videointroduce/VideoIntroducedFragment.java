/*
 * Shows the user's video introduction and its review state. On creation it requests the detail,
 * and each result rebuilds the screen from the returned entity, showing the record button, cover
 * image, status label, duration, rejection reason or visibility switch depending on the status.
 * The duration is read off the main thread from the video's metadata. Tapping the cover plays the
 * video in a dialog, the button opens the recording screen, and the switch sends the visibility
 * setting back through the view model, whose success result shows a toast. An AddAdvEvent triggers
 * the same load again.
 */
package com.zz.soldiermarriage.ui.mine.videointroduce;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.VideoVoiceEntity;
import com.zz.soldiermarriage.event.AddAdvEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.video.JZVideoFragment;
import com.zz.soldiermarriage.ui.mine.video.RecordingVideoActivity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class VideoIntroducedFragment extends BaseLiveDataFragment<MineViewModel> {

    private TextView mText1;
    private TextView mText2;
    private Button mButton1;
    private ImageView mImage1;
    private TextView mText4;
    private TextView mText5;
    private TextView mText6;
    private Switch mSwitch1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up with this class's canonical name as the second argument.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("视频展示");

        // The progress view shown by initData is dismissed by the detail observer below.
        initData();
        mViewModel.getAVDetail().observe(this, entity -> {
            dismissProgressView();
            mEntity = entity;
            initViewData(mEntity);
        });
        // The record button opens the recording screen whatever the current status is.
        RxUtil.click(mButton1).subscribe(o -> RecordingVideoActivity.start(getActivity()));

        mViewModel.getAvSetSuccess().observe(this, integer -> {
            dismissProgressView();
            ToastUtils.showLong("设置成功");
        });
    }

    /**
     * Hides every view first, so a reload with a different status leaves nothing from the previous
     * state visible. A null entity leaves the screen as it is.
     */
    private void initViewData(VideoVoiceEntity entity) {
        if (entity != null) {
            mText1.setVisibility(View.GONE);
            mText2.setVisibility(View.GONE);
            mButton1.setVisibility(View.GONE);
            mImage1.setVisibility(View.GONE);
            mText4.setVisibility(View.GONE);
            mText5.setVisibility(View.GONE);
            mText6.setVisibility(View.GONE);
            mSwitch1.setVisibility(View.GONE);

            // The cover loads whenever a URL exists, but the image is only made visible by
            // statuses "1" to "3" below.
            if (!TextUtils.isEmpty(entity.video_img)) {
                GlideImageLoader.getInstance().displayCornerImage(getContext(), entity.video_img, mImage1);
            }

            if (!TextUtils.isEmpty(entity.video)) {
                // The duration is read on a new thread because reading metadata blocks on the
                // video source. Errors are ignored, and mText6 then keeps its old text.
                RxUtil.newThreadSubscribe(Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
                    int timeDuring = Utils.getInteger(getRingDuring(entity.video)) / 1000;
                    // Milliseconds become whole seconds, truncated: "2500" gives 2s, while "800"
                    // gives 0, which is shown as 1s so a short clip never reads 0s.
                    subscriber.onNext(timeDuring == 0 ? 1 : timeDuring);
                    subscriber.onCompleted();
                }), time -> mText6.setText(String.valueOf(time) + "s"), throwable -> {
                });
                //点击查看视频
                RxUtil.click(mImage1).subscribe(o -> {
                    // Tapping the cover opens the player dialog as a child fragment with the video
                    // URL.
                    JZVideoFragment.newInstance(entity.video).show(getChildFragmentManager(),
                            JZVideoFragment.class.getCanonicalName());
                });
            }


            // Any other status value, or null, leaves all views hidden.
            if (TextUtils.equals(entity.video_status, "0")) {//未拍摄，可点击拍摄
                mText1.setVisibility(View.VISIBLE);
                mText2.setVisibility(View.VISIBLE);
                mButton1.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(entity.video_status, "1")) {//审核中查看视频，可重新拍摄
                mText1.setVisibility(View.VISIBLE);
                mText2.setVisibility(View.VISIBLE);
                mButton1.setVisibility(View.VISIBLE);
                mButton1.setText("重新拍摄");

                mImage1.setVisibility(View.VISIBLE);
                mText4.setVisibility(View.VISIBLE);
                mText6.setVisibility(View.VISIBLE);
                mText4.setText("审核中");
                mText4.setTextColor(getResources().getColor(R.color.color_btn_press_c));
            } else if (TextUtils.equals(entity.video_status, "2")) {//已发布，可重新拍摄
                // 设置是否开通视频展示
                mText1.setVisibility(View.VISIBLE);
                mText2.setVisibility(View.VISIBLE);
                mButton1.setVisibility(View.VISIBLE);
                mButton1.setText("重新拍摄");

                mImage1.setVisibility(View.VISIBLE);

                mText6.setVisibility(View.VISIBLE);

                mText4.setVisibility(View.VISIBLE);
                mText4.setText("已发布");
                mText4.setTextColor(getResources().getColor(com.biz.http.R.color.color_2fcd70));

                mSwitch1.setVisibility(View.VISIBLE);
                // The switch reflects video_show, where "1" means on.
                mSwitch1.setChecked(TextUtils.equals(entity.video_show, "1"));
                mSwitch1.setOnCheckedChangeListener((compoundButton, b) -> {
                    showProgressView();
                    // Sends the same 2 that is used when loading the detail, plus 1 for on or 0
                    // for off. The result arrives through getAvSetSuccess.
                    mViewModel.AVSet(2, b ? 1 : 0);
                });
            } else if (TextUtils.equals(entity.video_status, "3")) {//未通过，可重新拍摄
                mText1.setVisibility(View.VISIBLE);
                mText2.setVisibility(View.VISIBLE);
                mButton1.setVisibility(View.VISIBLE);
                mButton1.setText("重新拍摄");
                mImage1.setVisibility(View.VISIBLE);
                mText6.setVisibility(View.VISIBLE);

                mText4.setVisibility(View.VISIBLE);
                mText4.setText("未通过");
                mText4.setTextColor(getResources().getColor(com.biz.http.R.color.red_light));

                mText5.setVisibility(View.VISIBLE);
                mText5.setText("拒绝原因：" + (TextUtils.isEmpty(entity.video_result) ? "无" : entity.video_result));
            }
        }
    }

    /**
     * Reads a video's duration in milliseconds, as a string, from its metadata, sending a
     * User-Agent header with the request. It returns null when reading fails, and it blocks while
     * the source is read, so it is called off the main thread above.
     */
    public static String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // With a null mUri no source is set; any exception from the extraction is caught
            // below.
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            // 读取失败时返回 null
        } finally {
            // Released in finally so a failed read doesn't keep the retriever. From API 29 on,
            // release() declares IOException.
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
        LogUtil.print("duration " + duration);
        return duration;
    }

    /**
     * Last detail received; set by the detail observer.
     */
    VideoVoiceEntity mEntity;

    private void initData() {
        showProgressView();
        // Requests the detail; the answer comes back through getAVDetail, whose observer hides the
        // progress view.
        mViewModel.AVDetail(2);
    }

    @Subscribe
    public void onMessageEvent(AddAdvEvent event) {
        // Any non-null event reloads the detail, which redraws the views.
        if (event != null) {//刷新
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_introduce, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mText1 = (TextView) view.findViewById(R.id.text1);
        mText2 = (TextView) view.findViewById(com.biz.http.R.id.text2);
        mButton1 = (Button) view.findViewById(R.id.button1);
        mImage1 = (AppCompatImageView) view.findViewById(R.id.image1);
        mText4 = (TextView) view.findViewById(R.id.text4);
        mText5 = (TextView) view.findViewById(R.id.text5);
        mText6 = (TextView) view.findViewById(R.id.text6);
        mSwitch1 = (Switch) view.findViewById(R.id.switch1);

        // All views start hidden until the detail tells which ones apply.
        mText1.setVisibility(View.GONE);
        mText2.setVisibility(View.GONE);
        mButton1.setVisibility(View.GONE);
        mImage1.setVisibility(View.GONE);
        mText4.setVisibility(View.GONE);
        mText5.setVisibility(View.GONE);
        mText6.setVisibility(View.GONE);
        mSwitch1.setVisibility(View.GONE);
    }
}
