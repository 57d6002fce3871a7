/*
 * Copies the hometown fragment's title text view and picker container out of an inflated view into
 * its fields, and nulls them on unbind so the fragment keeps no views after its view is destroyed.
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

/**
 * 完善资料 第四步，故乡
 *
 */
public class PerfectInfoStep4Fragment_ViewBinding implements Unbinder {
  private PerfectInfoStep4Fragment target;

  @UiThread
  public PerfectInfoStep4Fragment_ViewBinding(PerfectInfoStep4Fragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFragmenFragment = Utils.findRequiredViewAsType(source, R.id.fragmen_fragment, "field 'mFragmenFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoStep4Fragment target = this.target;
    // Fails on a repeated unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFragmenFragment = null;
  }
}
