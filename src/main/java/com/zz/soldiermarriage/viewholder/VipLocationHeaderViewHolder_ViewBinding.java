/*
 * Connects mText1 and mText2 of VipLocationHeaderViewHolder to the views of a given layout, and
 * clears them again on unbind.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class VipLocationHeaderViewHolder_ViewBinding implements Unbinder {
  private VipLocationHeaderViewHolder target;

  @UiThread
  public VipLocationHeaderViewHolder_ViewBinding(VipLocationHeaderViewHolder target,
      View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // Resolved from com.biz.http.R, the same id the holder's annotation names; a missing view
    // fails here.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLocationHeaderViewHolder target = this.target;
    // Guards against a second unbind, because after the first one target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
  }
}
