/*
 * Previews a freshly recorded local video full screen in a JzvdStd player and lets the user send
 * it. Once the view exists, playback starts. Separately, a thumbnail is built from the local file,
 * shown as the player cover and saved to a file whose path goes into imagePath. Sending uploads
 * the video, then a cover image, then calls the view model's AVAdd with both URLs. Success is
 * observed through getAvAddSuccess, an error hides the progress bar, and dismissal releases all
 * players and hands a result string to the callback set by setOnDismiss.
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.biz.util.BitmapUtil;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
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

public class RecordingJZVideoSuccessfulDialog extends BaseLiveDataDialogFragment<MineViewModel> {

    private String path;
    private String time;
    private View view;
    private TextView mTvCancel;
    private TextView mTvSend;
    private ImageView mIvCancelView;
    private View mView;
    private JzvdStd mVideoplayer;
    private TextureView mTextureView;
    private ImageView mIvShootView;
    private ImageView mIvConversionView;

    /**
     * Set through setOnDismiss and called from onDismiss; a later setOnDismiss call replaces the
     * earlier callback.
     */
    private Action1<String> consumer;
    private String isUpload = null;

    private ProgressBar mProgressBar;
    UploadImageViewModel uploadImageViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created here, before onCreateView and onViewCreated run, because
        // onViewCreated observes mViewModel.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    /**
     * The path and the duration text travel in the arguments bundle, so they are read back in
     * onCreate rather than set on the instance directly.
     */
    public static RecordingJZVideoSuccessfulDialog newInstance(String path, String t) {

        RecordingJZVideoSuccessfulDialog fragment = new RecordingJZVideoSuccessfulDialog();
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
        // No frame and a full-screen black theme, so the preview covers the whole screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A ColorDrawable of 0 is fully transparent, so the window adds no background of its own
        // behind the inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // initView must fill mView and the player, button and progress bar fields here, since
        // onViewCreated and uploadFile use them without null checks.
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
        mVideoplayer.setUp(path, "");

        // Build a thumbnail of the local video in the background and keep it as the cover image
        RxUtil.newThreadSubscribe(Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(VideoUtils.createVideoThumbnail(path, 1));
                subscriber.onCompleted();
            }
        }), new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                mVideoplayer.thumbImageView.setImageBitmap(bitmap);
                try {
                    // If saving throws, imagePath stays null, so a later send takes the branch in
                    // uploadFile that rebuilds the cover from the uploaded video's url.
                    imagePath = BitmapUtil.saveBitmap2File(getActivity(), bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        mVideoplayer.backButton.setVisibility(View.GONE);
        mVideoplayer.tinyBackImageView.setVisibility(View.GONE);
        mVideoplayer.titleTextView.setVisibility(View.GONE);

        // Playback starts at once; the thumbnail task above may finish later and then only
        // replaces the cover image.
        mVideoplayer.startVideo();

        uploadImageViewModel = UploadImageViewModel.registerSingleViewModel(this);

        // Runs when AVAdd reports success: it shows the success toast, posts an AddAdvEvent on the
        // default EventBus for its subscribers, hides the progress view and calls finish().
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
        // Releasing every Jzvd player stops this preview on any dismissal, including cancel.
        Jzvd.releaseAllVideos();
        if (consumer != null) {
            // The callback receives isUpload, or an empty string while isUpload is still null.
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
        LogUtil.print("上传的视频=================" + path);
        mProgressBar.setVisibility(View.VISIBLE);
        uploadImageViewModel.uploadVideo(path, url -> {
            // A cover already saved by the thumbnail task in onViewCreated is reused as it is.
            if (!TextUtils.isEmpty(imagePath)) {
                uploadImageViewModel.uploadImage(imagePath, new Action1<String>() {
                    @Override
                    public void call(String fengmianUrl) {
                        mViewModel.AVAdd(url, 2, fengmianUrl);
                    }
                });
            } else {
                // With no saved cover, a thumbnail is built from the url the video upload
                // returned, saved, uploaded, and AVAdd is called with the same 2 as in the other
                // branch.
                RxUtil.newThreadSubscribe(Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(VideoUtils.createVideoThumbnail(url, 1));
                        subscriber.onCompleted();
                    }
                }), new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        mVideoplayer.thumbImageView.setImageBitmap(bitmap);
                        try {
                            // The saved path is kept in imagePath, so a repeated send takes the
                            // first branch and reuses this file.
                            imagePath = BitmapUtil.saveBitmap2File(getActivity(), bitmap);
                            uploadImageViewModel.uploadImage(imagePath, new Action1<String>() {
                                @Override
                                public void call(String fengmianUrl) {
                                    mViewModel.AVAdd(url, 2, fengmianUrl);
                                }
                            });
                        } catch (IOException e) {
                            // If the cover cannot be saved, the spinner stops, a failure toast
                            // shows and AVAdd is never called.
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
     * Path of the saved cover bitmap. It stays null until a thumbnail is saved and is written by
     * both thumbnail subscribers. uploadFile reads it to decide between reusing the cover and
     * rebuilding it.
     */
    String imagePath;

    @Override
    public void error(String message) {
        super.error(message);
        mProgressBar.setVisibility(View.GONE);
        ToastUtils.showLong("上传失败");

    }

    private void initView() {
        // Inflated with a null parent, so the layout_ attributes of the root are not applied; the
        // dialog hosts the returned view itself.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recording_jzvideo_successful, null);
        mVideoplayer = mView.findViewById(R.id.videoplayer);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvSend = mView.findViewById(R.id.tv_send);
        // The spinner id comes from the com.biz.http resources, so the layout must contain a view
        // with that id; it stays hidden until a send.
        mProgressBar = mView.findViewById(com.biz.http.R.id.loading_view);
        mProgressBar.setVisibility(View.GONE);
    }


}
