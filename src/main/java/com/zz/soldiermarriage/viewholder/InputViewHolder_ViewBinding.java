/*
 * Fills InputViewHolder's three bound fields from a root view and clears them again on unbind;
 * ButterKnife.bind in that holder resolves its @BindView fields through this class.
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

public class InputViewHolder_ViewBinding implements Unbinder {
  private InputViewHolder target;

  @UiThread
  public InputViewHolder_ViewBinding(InputViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // field name goes into that error message.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mEdit1 = null;
    target.mText2 = null;
  }
}
