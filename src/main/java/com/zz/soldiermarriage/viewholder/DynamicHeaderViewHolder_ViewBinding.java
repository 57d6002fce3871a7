/*
 * Copies the header holder's avatar image and four texts from the source view by id, and unbind
 * nulls all five fields. The avatar must be an AppCompatRoundRectImageView. Each lookup throws if
 * its id is missing or has another type, so a layout lacking any id fails at construction.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class DynamicHeaderViewHolder_ViewBinding implements Unbinder {
  private DynamicHeaderViewHolder target;

  @UiThread
  public DynamicHeaderViewHolder_ViewBinding(DynamicHeaderViewHolder target, View source) {
    this.target = target;

    // The type check fails if image1 is a plain ImageView rather than the round-rect subclass.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException above.
    this.target = null;

    target.mImage1 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
  }
}
