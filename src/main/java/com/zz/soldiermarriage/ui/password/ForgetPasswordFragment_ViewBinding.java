/*
 * Copies the phone field, the delete icon and the next button of ForgetPasswordFragment's layout
 * into the fragment's fields on construction, and sets them back to null in unbind.
 */
package com.zz.soldiermarriage.ui.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

/**
 * Each required lookup throws if the layout lacks the id or the view has another type.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when a lookup fails.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the check above fail on a later call; the
    // fragment's view fields are released after that.
    this.target = null;

    target.mEditPhone = null;
    target.delete = null;
    target.mBtnNext = null;
  }
}
