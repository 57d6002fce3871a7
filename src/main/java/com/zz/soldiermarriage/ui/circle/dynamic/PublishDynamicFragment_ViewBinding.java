/*
 * Binds the fragment's five view fields by ID from the inflated layout and nulls them again on
 * unbind. findRequiredViewAsType fails, naming the quoted field, when a view is missing or has the
 * wrong type. A second unbind throws IllegalStateException.
 */
package com.zz.soldiermarriage.ui.circle.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class PublishDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private PublishDynamicFragment target;

  @UiThread
  public PublishDynamicFragment_ViewBinding(PublishDynamicFragment target, View source) {
    this.target = target;

    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // This ID comes from com.biz.http's R class, unlike the other four.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit1 = null;
    target.mLinearLayout = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
  }
}
