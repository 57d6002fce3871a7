/*
 * Binds InnerMonologueFragment's edit field and counter text from the inflated layout, and unbind
 * clears them again.
 */
package com.zz.soldiermarriage.ui.mine.innermonologue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class InnerMonologueFragment_ViewBinding implements Unbinder {
  private InnerMonologueFragment target;

  @UiThread
  public InnerMonologueFragment_ViewBinding(InnerMonologueFragment target, View source) {
    this.target = target;

    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnerMonologueFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit1 = null;
    target.mText1 = null;
  }
}
