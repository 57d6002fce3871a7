/*
 * Binds the explanation holder's single text1 view from the source view and clears it on unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class FunctionExplainViewHolder2_ViewBinding implements Unbinder {
  private FunctionExplainViewHolder2 target;

  @UiThread
  public FunctionExplainViewHolder2_ViewBinding(FunctionExplainViewHolder2 target, View source) {
    this.target = target;

    // Throws if text1 is missing or is not a TextView.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionExplainViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
  }
}
