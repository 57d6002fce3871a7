/*
 * Full-screen, frameless dialog that plays one video URL in a JzvdStd player. newInstance puts the
 * URL in the arguments, and onCreate reads it back and sets the style. onCreateView inflates the
 * layout and finds the player and cancel button. onViewCreated wires cancel to dismiss, hides the
 * player's back, tiny-back and title views and starts playback. onDismiss resets the player and
 * drops the reference.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.biz.util.RxUtil;
import com.sinata.hyy.R;

public class JZVideoFragment extends DialogFragment {
    private View mView;
    private TextView mTvCancel;
    String path;
    private JzvdStd mVideoplayer;


    public JZVideoFragment() {
        // Required empty public constructor
    }

    public static JZVideoFragment newInstance(String url) {
        JZVideoFragment fragment = new JZVideoFragment();
        Bundle args = new Bundle();
        args.putString("path", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            path = arguments.getString("path");
        }
        // Must be set here, before the dialog is created, for the fullscreen no-frame theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        return mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RxUtil.click(mTvCancel).subscribe(o -> dismiss());

        // setUp must come before startVideo; path is null when no arguments were given.
        mVideoplayer.setUp(path, "");
        mVideoplayer.backButton.setVisibility(View.GONE);
        mVideoplayer.tinyBackImageView.setVisibility(View.GONE);
        mVideoplayer.titleTextView.setVisibility(View.GONE);
        mVideoplayer.startVideo();


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mVideoplayer != null) {
            // Reset and set to null, so a later dismiss skips this block.
            mVideoplayer.reset();
            mVideoplayer = null;
        }
    }


    private void initView() {
        // Inflated without a parent; onCreateView returns this view as the dialog content.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jzvideo, null);
        mVideoplayer = mView.findViewById(R.id.videoplayer);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
    }

}
