/*
 * Sets TwoTextViewHolder's two text fields from the view by id and nulls them on unbind. A missing
 * id or a view of another type makes the lookup throw, naming the field.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class TwoTextViewHolder_ViewBinding implements Unbinder {
    private TwoTextViewHolder target;

    @UiThread
    public TwoTextViewHolder_ViewBinding(TwoTextViewHolder target, View source) {
        this.target = target;

        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoTextViewHolder target = this.target;
        // A second unbind throws, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText1 = null;
        target.mText2 = null;
    }
}
