/*
 * Finds the title and the year, month and day buttons of the birth-date activity and assigns them
 * to its fields, throwing if any id is absent from the layout; unbind nulls them again.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

/**
 * 完善资料 第5步出生年月日
 *
 */
public class PerfectInfoStep5Activity_ViewBinding implements Unbinder {
  private PerfectInfoStep5Activity target;

  @UiThread
  public PerfectInfoStep5Activity_ViewBinding(PerfectInfoStep5Activity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoStep5Activity_ViewBinding(PerfectInfoStep5Activity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mYearBtn = Utils.findRequiredViewAsType(source, R.id.yearBtn, "field 'mYearBtn'", TextView.class);
    target.mMonthBtn = Utils.findRequiredViewAsType(source, R.id.monthBtn, "field 'mMonthBtn'", TextView.class);
    target.mDayBtn = Utils.findRequiredViewAsType(source, R.id.dayBtn, "field 'mDayBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoStep5Activity target = this.target;
    // A repeated unbind fails because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mYearBtn = null;
    target.mMonthBtn = null;
    target.mDayBtn = null;
  }
}
