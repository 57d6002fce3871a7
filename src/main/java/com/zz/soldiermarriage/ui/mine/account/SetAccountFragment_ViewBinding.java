/*
 * Links SetAccountFragment's single EditText field to the edit1 view and nulls it on unbind.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class SetAccountFragment_ViewBinding implements Unbinder {
  private SetAccountFragment target;

  @UiThread
  public SetAccountFragment_ViewBinding(SetAccountFragment target, View source) {
    this.target = target;

    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit1 = null;
  }
}
