/*
 * Connects ModifyPasswordFragment's view fields to the views of its inflated layout and
 * disconnects them again. The constructor does all five lookups at once, and unbind sets the same
 * fields back to null.
 */
package com.zz.soldiermarriage.ui.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  @UiThread
  public ModifyPasswordFragment_ViewBinding(ModifyPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all five views.
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordFragment target = this.target;
    // A second unbind throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit1 = null;
    target.mEdit2 = null;
    target.mText1 = null;
    target.mButton1 = null;
    target.mText2 = null;
  }
}
