/*
 * Connects the personal-info row's two text views to their fields by id and clears them again; the
 * constructor fails if either view is missing or is not a TextView.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class Personal2TextViewHolder_ViewBinding implements Unbinder {
  private Personal2TextViewHolder target;

  @UiThread
  public Personal2TextViewHolder_ViewBinding(Personal2TextViewHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Personal2TextViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards setTitle or setContent would throw NullPointerException.
    target.mText1 = null;
    target.mText2 = null;
  }
}
