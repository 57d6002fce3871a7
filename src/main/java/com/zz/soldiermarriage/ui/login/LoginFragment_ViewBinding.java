/*
 * Binds and clears LoginFragment's three view fields for ButterKnife. The constructor looks each
 * view up by id in the inflated layout and casts it, and unbind sets them back to null.
 */
package com.zz.soldiermarriage.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class LoginFragment_ViewBinding implements Unbinder {

    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and it
        // names the field in the message.
        target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
        target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdit1 = null;
        target.mEdit2 = null;
        target.tvForgetPwd = null;
    }
}
