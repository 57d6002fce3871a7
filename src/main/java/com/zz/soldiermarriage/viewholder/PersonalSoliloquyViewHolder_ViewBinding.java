/*
 * Connects a PersonalSoliloquyViewHolder's four fields to views found in its item view, and nulls
 * them again on unbind.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biz.widget.ExpandableTextView;
import com.sinata.hyy.R;

public class PersonalSoliloquyViewHolder_ViewBinding implements Unbinder {
  private PersonalSoliloquyViewHolder target;

  @UiThread
  public PersonalSoliloquyViewHolder_ViewBinding(PersonalSoliloquyViewHolder target, View source) {
    this.target = target;

    // The inner text view is looked up from the same root as its container, so both ids must be
    // present in the item layout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mContent'", TextView.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mExpandableTextView'", ExpandableTextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // This id comes from another module's R class, matching the one the holder declares.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSoliloquyViewHolder target = this.target;
    // Prevents a second release; the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mExpandableTextView = null;
    target.mText1 = null;
    target.mText2 = null;
  }
}
