package com.zz.soldiermarriage.ui.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

/**
 * Binds RealNameAuthFragment's two buttons from its view and clears them again. The constructor
 * looks up button1 and button2 in the source view and assigns them to mButton1 and mButton2.
 * unbind drops both references and the target.
 */
public class RealNameAuthFragment_ViewBinding implements Unbinder {
    private RealNameAuthFragment target;

    @UiThread
    public RealNameAuthFragment_ViewBinding(RealNameAuthFragment target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes this lookup fail, with the field name
        // used in its message.
        target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
        target.mButton2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButton2'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton1 = null;
        target.mButton2 = null;
    }
}
