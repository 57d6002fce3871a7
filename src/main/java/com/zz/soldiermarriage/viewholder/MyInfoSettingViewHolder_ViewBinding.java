/*
 * Connects the row's three views to their fields by id and clears them again. The constructor
 * fails if text1, text2 or text3 is missing or of the wrong type, and unbind nulls the fields.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class MyInfoSettingViewHolder_ViewBinding implements Unbinder {
  private MyInfoSettingViewHolder target;

  @UiThread
  public MyInfoSettingViewHolder_ViewBinding(MyInfoSettingViewHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", EditText.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoSettingViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
  }
}
