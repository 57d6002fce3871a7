/*
 * Copies the three explanation texts from the source view into the holder by id, and unbind nulls
 * them. text2 is looked up in the com.biz.http R class, so both R classes must resolve to ids
 * present in the layout.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class FunctionExplainViewHolder_ViewBinding implements Unbinder {
  private FunctionExplainViewHolder target;

  @UiThread
  public FunctionExplainViewHolder_ViewBinding(FunctionExplainViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view is not a TextView.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionExplainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the holder is detached, and calling unbind again throws.
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
  }
}
