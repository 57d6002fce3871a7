/*
 * Resolves the one title TextView of MyInfoSettingTitleViewHolder from a root view and sets it
 * back to null on unbind.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class MyInfoSettingTitleViewHolder_ViewBinding implements Unbinder {
  private MyInfoSettingTitleViewHolder target;

  @UiThread
  public MyInfoSettingTitleViewHolder_ViewBinding(MyInfoSettingTitleViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks text1 or that view is not a TextView, so the holder never has a
    // null title field after construction.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoSettingTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
  }
}
