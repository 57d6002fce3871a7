/*
 * Generated ButterKnife binding: the constructor assigns the required title and list views to the
 * target, and unbind clears them.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biz.http.R;

public class AddPictureViewHolder_ViewBinding implements Unbinder {
  private AddPictureViewHolder target;

  @UiThread
  public AddPictureViewHolder_ViewBinding(AddPictureViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so both ids must exist in
    // the bound layout.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, com.sinata.hyy.R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the target reference is cleared on the first call.
    AddPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mList = null;
  }
}
