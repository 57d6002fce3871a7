/*
 * Binds and clears the four view fields of AddHonorAwardsFragment: the constructor finds each id
 * in the inflated source view and casts it to the field's type, and unbind sets the fields back to
 * null.
 */
package com.zz.soldiermarriage.ui.mine.honorawards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class AddHonorAwardsFragment_ViewBinding implements Unbinder {
  private AddHonorAwardsFragment target;

  @UiThread
  public AddHonorAwardsFragment_ViewBinding(AddHonorAwardsFragment target, View source) {
    this.target = target;

    // Each id must exist in source with the given type; the quoted field description is used in
    // the error if it does not.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHonorAwardsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mEdit1 = null;
    target.mText2 = null;
    target.mRecyclerView = null;
  }
}
