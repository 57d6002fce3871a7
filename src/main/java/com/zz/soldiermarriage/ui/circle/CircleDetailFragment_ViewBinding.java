/*
 * ButterKnife binding for CircleDetailFragment: the constructor finds each annotated view in
 * source by id, casts it and assigns it to the fragment's field. unbind sets every one of those
 * fields back to null and can run only once. The fragment creates this binding in onCreateView and
 * calls unbind in onDestroyView.
 */
package com.zz.soldiermarriage.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biz.view.KeyboardListenLayout;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class CircleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private CircleDetailFragment target;

  @UiThread
  public CircleDetailFragment_ViewBinding(CircleDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type. The
    // quoted field name is used in that error message.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mText9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'mText9'", TextView.class);
    // This id comes from com.biz.http.R, the same resource class used in the fragment's
    // annotation, unlike the other ids, which come from com.sinata.hyy.R.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.imageListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'imageListView'", RecyclerView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", ImageView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'mText8'", TextView.class);
    target.textPraise = Utils.findRequiredViewAsType(source, R.id.textPraise, "field 'textPraise'", RadioButton.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'textComment'", RadioButton.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'mKeyboardLayout'", KeyboardListenLayout.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'mInputLayout'", LinearLayout.class);
    target.frameHolder = Utils.findRequiredViewAsType(source, R.id.frameHolder, "field 'frameHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the fragment, and then each
    // view field is cleared so the fragment keeps no destroyed views.
    this.target = null;

    target.mImage1 = null;
    target.mText1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mText9 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.imageListView = null;
    target.mImage4 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mText8 = null;
    target.textPraise = null;
    target.textComment = null;
    target.mKeyboardLayout = null;
    target.mButton1 = null;
    target.mEdit1 = null;
    target.mInputLayout = null;
    target.frameHolder = null;
  }
}
