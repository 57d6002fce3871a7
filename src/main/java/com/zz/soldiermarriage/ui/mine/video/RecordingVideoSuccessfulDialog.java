/*
 * Shows a freshly recorded local video full screen in a ZJCVideoPlayerStandard and lets the user
 * send it. Playback is scheduled 600 ms after the view is created, and that pending start is
 * cancelled on dismissal. Sending uploads the video, builds a cover from the returned url when
 * none is saved yet, uploads the cover, then calls the view model's AVAdd. A success observer on
 * getAvAddSuccess shows a toast, posts an AddAdvEvent and finishes, and dismissal releases all
 * players and passes a result string to the callback set by setOnDismiss.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.util.BitmapUtil;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.video.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.event.AddAdvEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class RecordingVideoSuccessfulDialog extends BaseLiveDataDialogFragment<MineViewModel> {

    private String path;
    private String time;
    private View view;
    private TextView mTvCancel;
    private TextView mTvSend;
    private ImageView mIvCancelView;
    private View mView;
    private ZJCVideoPlayerStandard mVideoplayer;
    private TextureView mTextureView;
    private ImageView mIvShootView;
    private ImageView mIvConversionView;

    private Action1<String> consumer;
    private String isUpload = null;
    /**
     * Kept in a field so onDismiss can remove this exact instance; a fresh lambda would not match
     * the one that was posted.
     */
    private final Runnable startVideoRunnable = () -> mVideoplayer.startVideo();

    private ProgressBar mProgressBar;
    UploadImageViewModel uploadImageViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so mViewModel exists before onViewCreated observes it.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    /**
     * The path and the duration text travel in the arguments bundle and are read back in onCreate.
     */
    public static RecordingVideoSuccessfulDialog newInstance(String path, String t) {

        RecordingVideoSuccessfulDialog fragment = new RecordingVideoSuccessfulDialog();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("time", t);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            path = args.getString("path");
            time = args.getString("time");
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A ColorDrawable of 0 is transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // initView has to assign the player, buttons and spinner before onViewCreated and
        // uploadFile use them.
        initView();
        return mView;

    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RxUtil.click(mTvCancel).subscribe(o -> {
            dismiss();
        });
        RxUtil.click(mTvSend).subscribe(o -> {
            uploadFile();
        });
        // The 2 is passed to the player's setUp unchanged, with an empty title whose view is
        // hidden below.
        mVideoplayer.setUp(path, 2, "");

        mVideoplayer.backButton.setVisibility(View.GONE);
        mVideoplayer.tinyBackImageView.setVisibility(View.GONE);
        mVideoplayer.titleTextView.setVisibility(View.GONE);

        // The start is delayed by 600 ms instead of called directly. If the dialog is dismissed
        // first, onDismiss removes the runnable so it never fires on a released player.
        mVideoplayer.postDelayed(startVideoRunnable, 600);

        uploadImageViewModel = UploadImageViewModel.registerSingleViewModel(this);

        // On AVAdd success: a toast, an AddAdvEvent for EventBus subscribers, the progress view
        // hidden, then finish().
        mViewModel.getAvAddSuccess().observe(this, aBoolean -> {
            ToastUtils.showLong("上传成功");
            EventBus.getDefault().post(new AddAdvEvent());
            dismissProgressView();
            finish();
        });


    }

    @SuppressLint("CheckResult")
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a dismissal that happens before initView has assigned the player.
        if (mVideoplayer != null) {
            mVideoplayer.removeCallbacks(startVideoRunnable);
        }
        // Releases all JCVideoPlayer instances, which stops this preview on cancel or any other
        // dismissal.
        JCVideoPlayer.releaseAllVideos();
        if (consumer != null) {
            // The callback receives isUpload, or an empty string while it is null.
            consumer.call(isUpload == null ? "" : isUpload);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    public void setOnDismiss(Action1<String> consumer) {
        this.consumer = consumer;
    }

    @SuppressLint("CheckResult")
    private void uploadFile() {
        // Logs the path together with its file size before the upload starts.
        LogUtil.print("上传的视频=================" + path + " 大小：" + FileUtils.getFileSize(path));
        mProgressBar.setVisibility(View.VISIBLE);
        uploadImageViewModel.uploadVideo(path, url -> {
            if (!TextUtils.isEmpty(imagePath)) {
                uploadImageViewModel.uploadImage(imagePath, new Action1<String>() {
                    @Override
                    public void call(String fengmianUrl) {
                        mViewModel.AVAdd(url, 2, fengmianUrl);
                    }
                });
            } else {
                RxUtil.newThreadSubscribe(Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(VideoUtils.createVideoThumbnail(url, 1));
                        subscriber.onCompleted();
                    }
                }), new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The rebuilt thumbnail also becomes the player's cover image.
                        mVideoplayer.thumbImageView.setImageBitmap(bitmap);
                        try {
                            imagePath = BitmapUtil.saveBitmap2File(getActivity(), bitmap);
                            uploadImageViewModel.uploadImage(imagePath, new Action1<String>() {
                                @Override
                                public void call(String fengmianUrl) {
                                    mViewModel.AVAdd(url, 2, fengmianUrl);
                                }
                            });
                        } catch (IOException e) {
                            // If saving the cover fails, the spinner stops, a failure toast shows
                            // and AVAdd is not called.
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtils.showLong("上传失败");
                            e.printStackTrace();
                        }
                    }
                }, e -> mProgressBar.setVisibility(View.GONE));

            }

        });
    }

    /**
     * Null until uploadFile saves a cover; afterwards it steers later sends to the reuse branch.
     */
    String imagePath;

    @Override
    public void error(String message) {
        super.error(message);
        mProgressBar.setVisibility(View.GONE);
        ToastUtils.showLong("上传失败");
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout_ attributes are ignored.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recording_video_successful, null);
        mVideoplayer = mView.findViewById(R.id.videoplayer);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvSend = mView.findViewById(R.id.tv_send);
        // The spinner id comes from the com.biz.http resources, so the layout must include it; it
        // starts hidden.
        mProgressBar = mView.findViewById(com.biz.http.R.id.loading_view);
        mProgressBar.setVisibility(View.GONE);
    }


}
