/*
 * Wires the four buttons of the chat function panel to the fragment's onClick and removes those
 * listeners on unbind. Each button is looked up under the root view and kept in a field so unbind
 * can reach it. It gets a debouncing listener that forwards the clicked view to onClick, where the
 * view id picks the action. Unbind throws if called twice, and it clears each listener before
 * dropping that view reference.
 */
package com.zz.soldiermarriage.ui.chatui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ChatFunctionFragment_ViewBinding implements Unbinder {
    private ChatFunctionFragment target;

    private View photoView;
    private View photographView;
    private View locationView;
    private View giftView;

    @UiThread
    public ChatFunctionFragment_ViewBinding(ChatFunctionFragment target, View source) {
        this.target = target;

        // Throws an exception mentioning onClick if the id is absent, so all four buttons must
        // exist in the layout.
        photoView = Utils.findRequiredView(source, R.id.chat_function_photo, "method 'onClick'");
        photoView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        photographView = Utils.findRequiredView(source, R.id.chat_function_photograph, "method 'onClick'");
        photographView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        locationView = Utils.findRequiredView(source, R.id.chat_function_location, "method 'onClick'");
        locationView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        giftView = Utils.findRequiredView(source, R.id.chat_function_gift, "method 'onClick'");
        giftView.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Each listener captures the fragment, so removing it keeps the view from holding the
        // fragment after unbind.
        photoView.setOnClickListener(null);
        photoView = null;
        photographView.setOnClickListener(null);
        photographView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        giftView.setOnClickListener(null);
        giftView = null;
    }
}
