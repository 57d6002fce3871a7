/*
 * Connects each annotated view field of SuccessStoryDetailFragment to its view in the inflated
 * layout, and clears those fields again. The constructor looks up each id with
 * findRequiredViewAsType, which fails with the quoted field name if the view is missing or has
 * another type. unbind nulls every field and may run only once.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biz.view.KeyboardListenLayout;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class SuccessStoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private SuccessStoryDetailFragment target;

  @UiThread
  public SuccessStoryDetailFragment_ViewBinding(SuccessStoryDetailFragment target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'mInputLayout'", LinearLayout.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'mKeyboardLayout'", KeyboardListenLayout.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mImage12 = Utils.findRequiredViewAsType(source, R.id.image12, "field 'mImage12'", AppCompatRoundRectImageView.class);
    target.mImage13 = Utils.findRequiredViewAsType(source, R.id.image13, "field 'mImage13'", AppCompatRoundRectImageView.class);
    target.mText11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'mText11'", TextView.class);
    target.mText12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'mText12'", TextView.class);
    target.mText13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'mText13'", TextView.class);
    target.mText14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'mText14'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessStoryDetailFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding object no longer holds the fragment.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mImage1 = null;
    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mEdit1 = null;
    target.mButton1 = null;
    target.mInputLayout = null;
    target.mKeyboardLayout = null;
    target.mText4 = null;
    target.mImage12 = null;
    target.mImage13 = null;
    target.mText11 = null;
    target.mText12 = null;
    target.mText13 = null;
    target.mText14 = null;
    target.mText5 = null;
  }
}
