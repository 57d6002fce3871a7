/*
 * Wires each @BindView field of AddSuccessStoryFragment to its view and later clears them again.
 * The constructor looks up each id in the inflated layout and casts it to the field's type. unbind
 * nulls the same thirteen fields and drops the fragment reference, so each binding can be released
 * once.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Barrier;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class AddSuccessStoryFragment_ViewBinding implements Unbinder {
  private AddSuccessStoryFragment target;

  @UiThread
  public AddSuccessStoryFragment_ViewBinding(AddSuccessStoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is missing or has another
    // view type, so a layout change shows up at bind time.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    // This id resolves through com.biz.http.R rather than the app's R, matching the field's
    // annotation.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mEdit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'mEdit3'", EditText.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mBarrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'mBarrier'", Barrier.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuccessStoryFragment target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.mText1 = null;
    target.mEdit1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mEdit2 = null;
    target.mText5 = null;
    target.mImage1 = null;
    target.mText6 = null;
    target.mEdit3 = null;
    target.mText7 = null;
    target.mRecyclerView1 = null;
    target.mBarrier = null;
  }
}
