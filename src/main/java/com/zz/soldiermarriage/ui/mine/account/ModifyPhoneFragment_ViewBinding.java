/*
 * Links ModifyPhoneFragment's @BindView fields to the views in its inflated layout and clears them
 * again. The constructor looks up each view id in source and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has a different type, and
 * the description string names the failing field. unbind must be called at most once per binding.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ModifyPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private ModifyPhoneFragment target;

  @UiThread
  public ModifyPhoneFragment_ViewBinding(ModifyPhoneFragment target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", ConstraintLayout.class);
    // The phone field is bound to the id edit_code, and the code field below to edit_pwd; the
    // field names, not the ids, say what each holds.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditPhone'", EditText.class);
    target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'mBtnCode'", TextView.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'mCodeLayout'", RelativeLayout.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditCode'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneFragment target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view without holding on to it.
    target.mCheckBox = null;
    target.mLayout1 = null;
    target.mEditPhone = null;
    target.mBtnCode = null;
    target.mCodeLayout = null;
    target.mEditCode = null;
    target.mButton = null;
  }
}
