/*
 * Binds PerfectInfoStep2Fragment's two text views: mText1 through this app's text1 id and mText2
 * through the text2 id from the com.biz.http resource class. Both fields are nulled on unbind, and
 * a second unbind throws IllegalStateException because the target is already cleared.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class PerfectInfoStep2Fragment_ViewBinding implements Unbinder {
  private PerfectInfoStep2Fragment target;

  @UiThread
  public PerfectInfoStep2Fragment_ViewBinding(PerfectInfoStep2Fragment target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
  }
}
