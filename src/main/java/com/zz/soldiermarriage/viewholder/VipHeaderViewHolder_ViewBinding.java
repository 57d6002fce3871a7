/*
 * Connects the VipHeaderViewHolder fields to their views and later clears them. The constructor
 * looks up each of the four ids in the given view. unbind drops those references and its own link
 * to the holder.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class VipHeaderViewHolder_ViewBinding implements Unbinder {
  private VipHeaderViewHolder target;

  @UiThread
  public VipHeaderViewHolder_ViewBinding(VipHeaderViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here rather than on first use.
    target.mText11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'mText11'", TextView.class);
    target.mText13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'mText13'", TextView.class);
    target.mText14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'mText14'", TextView.class);
    target.mText23 = Utils.findRequiredViewAsType(source, R.id.text23, "field 'mText23'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipHeaderViewHolder target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText11 = null;
    target.mText13 = null;
    target.mText14 = null;
    target.mText23 = null;
  }
}
