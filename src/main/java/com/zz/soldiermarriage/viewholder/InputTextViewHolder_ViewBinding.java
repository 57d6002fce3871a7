/*
 * Copies the input holder's label and edit field from the source view by id, and unbind nulls
 * both. After unbind, getInputText in the holder sees a null field and returns "".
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

public class InputTextViewHolder_ViewBinding implements Unbinder {
  private InputTextViewHolder target;

  @UiThread
  public InputTextViewHolder_ViewBinding(InputTextViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if text1 or edit1 is missing or has the wrong type.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.mText1 = null;
    target.mEdit1 = null;
  }
}
