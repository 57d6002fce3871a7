/*
 * Binds PersonalInfoContainerViewHolder's LinearLayout and three TextView fields by id from the
 * source view, and unbind sets them back to null. unbind works once; a second call throws.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class PersonalInfoContainerViewHolder_ViewBinding implements Unbinder {
  private PersonalInfoContainerViewHolder target;

  @UiThread
  public PersonalInfoContainerViewHolder_ViewBinding(PersonalInfoContainerViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.mLinearLayout is missing from source or is not a LinearLayout.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // text2's id is taken from com.biz.http.R.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoContainerViewHolder target = this.target;
    // target being null means unbind already ran, so it is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
  }
}
