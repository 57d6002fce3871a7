/*
 * Copies each of the buy-star holder's four views, found by id in the source view, into the
 * holder's fields, and unbind sets them back to null. The text2 id comes from the com.biz.http R
 * class, not the app's own R class.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class BuyStarViewHolder_ViewBinding implements Unbinder {
  private BuyStarViewHolder target;

  @UiThread
  public BuyStarViewHolder_ViewBinding(BuyStarViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, so the layout must
    // contain all four ids.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyStarViewHolder target = this.target;
    // Clearing target first means unbind works once; any later call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mBtn = null;
  }
}
