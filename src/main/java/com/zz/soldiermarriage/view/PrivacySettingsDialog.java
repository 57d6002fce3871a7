package com.zz.soldiermarriage.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.LaunchActivity;

/**
 * First-run privacy consent. Shows the privacy text given as the "urlOrContent" argument (HTML from
 * User/aboutUs type 2) with two buttons and cannot be dismissed otherwise. "同意" stores
 * LaunchActivity.IS_SHOW_PRIVATE as true (so the dialog is not shown again), closes the dialog and
 * calls the action set with setAction1; "不同意" closes the dialog and the host activity, and the
 * dialog comes back on the next start.
 */
public class PrivacySettingsDialog extends DialogFragment {

    private View.OnClickListener mAction1;

    public PrivacySettingsDialog() {
        setCancelable(false);
    }

    /**
     * Called with the agree button once the user agrees.
     */
    public void setAction1(View.OnClickListener action1) {
        mAction1 = action1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_privacy_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments() == null ? null : getArguments().getString("urlOrContent");
        WebView webView = view.findViewById(R.id.wb_view);
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
        view.findViewById(R.id.button1).setOnClickListener(v -> {
            dismiss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.button2).setOnClickListener(v -> {
            SPUtils.getInstance().put(LaunchActivity.IS_SHOW_PRIVATE, true);
            dismiss();
            if (mAction1 != null) {
                mAction1.onClick(v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 85% of the screen width; the height follows the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
