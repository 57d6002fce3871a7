/*
 * Looks up the feedback fragment's three views by id and assigns them to its fields, and clears
 * them again on unbind.
 */
package com.zz.soldiermarriage.ui.mine.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

/**
 * 添加意见反馈
 */
public class AddOpinionFeedbackFragment_ViewBinding implements Unbinder {
    private AddOpinionFeedbackFragment target;

    @UiThread
    public AddOpinionFeedbackFragment_ViewBinding(AddOpinionFeedbackFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is of another type, so a layout
        // without these ids fails right away.
        target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOpinionFeedbackFragment target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdit1 = null;
        target.mText1 = null;
        target.mButton1 = null;
    }
}
