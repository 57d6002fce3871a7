/*
 * Binds eleven views of the chat screen's layout to fields of a SessionActivity, and clears them
 * again later. The constructor looks up each view by id under a root view and assigns it to the
 * activity, so those fields are usable only once construction is done. Unbind drops the activity
 * reference and sets every one of those fields back to null. Both constructors are marked for the
 * UI thread.
 */
package com.zz.soldiermarriage.ui.chatui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.chatui.util.RecordButton;
import com.zz.soldiermarriage.ui.chatui.widget.NoScrollViewPager;
import com.zz.soldiermarriage.ui.chatui.widget.StateButton;

public class SessionActivity_ViewBinding implements Unbinder {
    private SessionActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or every lookup below fails.
     */
    @UiThread
    public SessionActivity_ViewBinding(SessionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SessionActivity_ViewBinding(SessionActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view has another type. A layout change that drops or retypes one of these views
        // therefore breaks construction instead of leaving a null field.
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
        target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordButton.class);
        target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
        target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
        target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, R.id.replyLayout, "field 'replyLayout'", LinearLayout.class);
        target.fuzzyImage = Utils.findRequiredViewAsType(source, R.id.fuzzyImage, "field 'fuzzyImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionActivity target = this.target;
        // A second unbind on the same binding throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference before the fields means any later unbind call is caught by the
        // guard above.
        this.target = null;

        target.chatList = null;
        target.emotionVoice = null;
        target.editText = null;
        target.btnAudio = null;
        target.emotionButton = null;
        target.emotionAdd = null;
        target.emotionSend = null;
        target.viewpager = null;
        target.emotionLayout = null;
        target.replyLayout = null;
        target.fuzzyImage = null;
    }
}
