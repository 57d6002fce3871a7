/*
 * Binds the seven view fields of CreateAccountViewHolder by resource id and clears them again on
 * unbind. findRequiredViewAsType fails in the constructor if a view is missing or has another
 * type, so the layout must contain all seven ids with matching widget classes. unbind is allowed
 * once; a second call throws IllegalStateException.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class CreateAccountViewHolder_ViewBinding implements Unbinder {
  private CreateAccountViewHolder target;

  @UiThread
  public CreateAccountViewHolder_ViewBinding(CreateAccountViewHolder target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", TextView.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", CheckBox.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so any
    // repeat call meets the null check.
    CreateAccountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.btnCode = null;
    target.xieyi = null;
    target.editCode = null;
    target.editPwd = null;
    target.editNickname = null;
    target.btnLogin = null;
  }
}
