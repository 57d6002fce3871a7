/*
 * Binds PersonalIdentificationViewHolder's six TextView fields by looking each id up in the source
 * view, and unbind clears them again. The constructor must run before the holder's setters use the
 * fields, and unbind may be called only once.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class PersonalIdentificationViewHolder_ViewBinding implements Unbinder {
  private PersonalIdentificationViewHolder target;

  @UiThread
  public PersonalIdentificationViewHolder_ViewBinding(PersonalIdentificationViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from source or the view is not a
    // TextView, so a layout mismatch shows up at bind time.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // This id comes from the com.biz.http R class, not the app's own R.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalIdentificationViewHolder target = this.target;
    // A second unbind is refused with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder no longer holds the holder.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
  }
}
