/*
 * Assigns the emoji fragment's ViewPager and page indicator from the fragment's root view, and
 * nulls both on unbind, so the fragment's emoji setup can run only after this constructor.
 */
package com.zz.soldiermarriage.ui.chatui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.chatui.widget.IndicatorView;

public class ChatEmotionFragment_ViewBinding implements Unbinder {
    private ChatEmotionFragment target;

    @UiThread
    public ChatEmotionFragment_ViewBinding(ChatEmotionFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing from the layout or the view has another
        // type.
        target.fragmentChatVp = Utils.findRequiredViewAsType(source, R.id.fragment_chat_vp, "field 'fragmentChatVp'", ViewPager.class);
        target.fragmentChatGroup = Utils.findRequiredViewAsType(source, R.id.fragment_chat_group, "field 'fragmentChatGroup'", IndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatEmotionFragment target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.fragmentChatVp = null;
        target.fragmentChatGroup = null;
    }
}
