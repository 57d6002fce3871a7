/*
 * Connects the three VipPriceViewHolder fields to views in the given row and nulls them on unbind.
 * After unbind, the holder's setters would fail on null views.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class VipPriceViewHolder_ViewBinding implements Unbinder {
  private VipPriceViewHolder target;

  @UiThread
  public VipPriceViewHolder_ViewBinding(VipPriceViewHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    // The view must be a Button or a subclass, or the lookup fails.
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPriceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mButton1 = null;
  }
}
