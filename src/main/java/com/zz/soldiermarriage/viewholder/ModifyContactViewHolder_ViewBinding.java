/*
 * Fills ModifyContactViewHolder's three package-visible fields from a root view and nulls them on
 * unbind; it serves both row layouts that the holder's factories can inflate.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ModifyContactViewHolder_ViewBinding implements Unbinder {
  private ModifyContactViewHolder target;

  @UiThread
  public ModifyContactViewHolder_ViewBinding(ModifyContactViewHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'mSwitch1'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding single-use: a later unbind call finds null and
    // throws.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mSwitch1 = null;
  }
}
