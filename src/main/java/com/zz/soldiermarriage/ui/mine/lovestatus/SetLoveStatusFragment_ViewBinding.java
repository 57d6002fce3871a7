/*
 * Connects SetLoveStatusFragment's four annotated fields to views in its inflated layout, looking
 * each up by id and requiring it to be present with the expected type. unbind sets the same fields
 * back to null after the view is destroyed. It also clears the stored target, so a second call to
 * unbind throws an IllegalStateException.
 */
package com.zz.soldiermarriage.ui.mine.lovestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class SetLoveStatusFragment_ViewBinding implements Unbinder {
  private SetLoveStatusFragment target;

  @UiThread
  public SetLoveStatusFragment_ViewBinding(SetLoveStatusFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has a
    // different type; the string names the field in that error.
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'mText8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLoveStatusFragment target = this.target;
    // Clearing target on the first call is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit1 = null;
    target.mText4 = null;
    target.mText6 = null;
    target.mText8 = null;
  }
}
