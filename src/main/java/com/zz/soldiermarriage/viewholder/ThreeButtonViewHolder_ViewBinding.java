/*
 * Assigns the three Button fields of ThreeButtonViewHolder by id and clears them on unbind. Each
 * lookup throws if its id is absent or the view is not a Button, naming the field.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ThreeButtonViewHolder_ViewBinding implements Unbinder {
    private ThreeButtonViewHolder target;

    @UiThread
    public ThreeButtonViewHolder_ViewBinding(ThreeButtonViewHolder target, View source) {
        this.target = target;

        target.mBtn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'mBtn1'", Button.class);
        target.mBtn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'mBtn2'", Button.class);
        target.mBtn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'mBtn3'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeButtonViewHolder target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the holder's references to the buttons.
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mBtn3 = null;
    }
}
