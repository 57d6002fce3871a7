/*
 * Copies the step-three fragment's title text view and frame container out of an inflated view
 * into its fields, failing at once if either id is missing, and nulls them again on unbind.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class PerfectInfoStep3Fragment_ViewBinding implements Unbinder {
  private PerfectInfoStep3Fragment target;

  @UiThread
  public PerfectInfoStep3Fragment_ViewBinding(PerfectInfoStep3Fragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFragmenFragment = Utils.findRequiredViewAsType(source, R.id.fragmen_fragment, "field 'mFragmenFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoStep3Fragment target = this.target;
    // A second unbind call fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFragmenFragment = null;
  }
}
