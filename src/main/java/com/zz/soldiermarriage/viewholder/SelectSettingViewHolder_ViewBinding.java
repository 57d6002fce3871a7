/*
 * Fills the three view fields of a SelectSettingViewHolder by id and clears them again on unbind.
 * findRequiredViewAsType throws if an id is absent or the view has another type, naming the field
 * in the message.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class SelectSettingViewHolder_ViewBinding implements Unbinder {
    private SelectSettingViewHolder target;

    @UiThread
    public SelectSettingViewHolder_ViewBinding(SelectSettingViewHolder target, View source) {
        this.target = target;

        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, com.biz.http.R.id.image, "field 'mImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSettingViewHolder target = this.target;
        // unbind works once: target is nulled next, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.mText1 = null;
        target.mText2 = null;
        target.mImage = null;
    }
}
