/*
 * Plays one video full screen in a dialog whose only control is a cancel button. The path comes
 * from the arguments. The player is set up and started as soon as the view exists, and every
 * player is released when the view is torn down.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.RxUtil;
import com.sinata.hyy.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoFragment extends DialogFragment {

    private TextView mTvCancel;
    private JCVideoPlayerStandard mVideoplayer;
    private View mView;

    /**
     * The path is stored in the arguments bundle and read back in onCreate.
     */
    public static VideoFragment newInstance(String path) {

        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            path = args.getString("path");
        }
        // No frame and a full-screen black theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
        return mView;

    }

    /**
     * Filled from the arguments in onCreate; it stays null when no arguments were given and is
     * passed to setUp as it is.
     */
    String path;

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxUtil.click(mTvCancel).subscribe(o -> {
            dismiss();
        });
        mVideoplayer.setUp(path, 2, "");

        mVideoplayer.backButton.setVisibility(View.GONE);
        mVideoplayer.tinyBackImageView.setVisibility(View.GONE);
        mVideoplayer.titleTextView.setVisibility(View.GONE);

        // Playback starts immediately, with no delay.
        mVideoplayer.startVideo();

    }

    @Override
    public void onDestroyView() {
        // Released before the base teardown, so playback stops whenever the dialog's view goes
        // away, including after cancel.
        JCVideoPlayerStandard.releaseAllVideos();
        super.onDestroyView();
    }


    private void initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_video, null);
        mVideoplayer = mView.findViewById(R.id.videoplayer);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
    }

}
