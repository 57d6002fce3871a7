/*
 * Assigns SettingViewHolder's label and value fields from the item view by id and clears both on
 * unbind. A missing id or a wrong view type throws at construction, with the field name in the
 * message.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class SettingViewHolder_ViewBinding implements Unbinder {
    private SettingViewHolder target;

    @UiThread
    public SettingViewHolder_ViewBinding(SettingViewHolder target, View source) {
        this.target = target;

        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingViewHolder target = this.target;
        // Guards against a second unbind: target is cleared right after, so only the first call
        // succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText1 = null;
        target.mText2 = null;
    }
}
