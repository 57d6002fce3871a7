/*
 * Binds eighteen views of a MessageHeaderViewHolder from one root view, in three parallel groups
 * numbered 1 to 3. Each group holds an ImageView icon, four TextViews numbered like text11 to
 * text14, and a ConstraintLayout. The constructor assigns the holder's fields directly, so they
 * must stay non-private and reachable from this package, and every id has to exist in the layout
 * being searched. unbind nulls the same eighteen fields and drops the holder reference, so the
 * holder no longer keeps the views; it may run only once per binding.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class MessageHeaderViewHolder_ViewBinding implements Unbinder {
  private MessageHeaderViewHolder target;

  /**
   * Must run on the UI thread, as the annotation declares; source is searched for each id, so it
   * must be the inflated header view or a view that contains it.
   */
  @UiThread
  public MessageHeaderViewHolder_ViewBinding(MessageHeaderViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, naming the field from the quoted
    // description, so a layout change fails here rather than later through a null field.
    target.mIcon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'mIcon1'", ImageView.class);
    target.mText11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'mText11'", TextView.class);
    target.mText12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'mText12'", TextView.class);
    target.mText13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 'mText13'", TextView.class);
    target.mText14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 'mText14'", TextView.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", ConstraintLayout.class);
    target.mIcon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'mIcon2'", ImageView.class);
    target.mText21 = Utils.findRequiredViewAsType(source, R.id.text21, "field 'mText21'", TextView.class);
    target.mText22 = Utils.findRequiredViewAsType(source, R.id.text22, "field 'mText22'", TextView.class);
    target.mText23 = Utils.findRequiredViewAsType(source, R.id.text23, "field 'mText23'", TextView.class);
    target.mText24 = Utils.findRequiredViewAsType(source, R.id.text24, "field 'mText24'", TextView.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayout2'", ConstraintLayout.class);
    target.mIcon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'mIcon3'", ImageView.class);
    target.mText31 = Utils.findRequiredViewAsType(source, R.id.text31, "field 'mText31'", TextView.class);
    target.mText32 = Utils.findRequiredViewAsType(source, R.id.text32, "field 'mText32'", TextView.class);
    target.mText33 = Utils.findRequiredViewAsType(source, R.id.text33, "field 'mText33'", TextView.class);
    target.mText34 = Utils.findRequiredViewAsType(source, R.id.text34, "field 'mText34'", TextView.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayout3'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHeaderViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon1 = null;
    target.mText11 = null;
    target.mText12 = null;
    target.mText13 = null;
    target.mText14 = null;
    target.mLayout1 = null;
    target.mIcon2 = null;
    target.mText21 = null;
    target.mText22 = null;
    target.mText23 = null;
    target.mText24 = null;
    target.mLayout2 = null;
    target.mIcon3 = null;
    target.mText31 = null;
    target.mText32 = null;
    target.mText33 = null;
    target.mText34 = null;
    target.mLayout3 = null;
  }
}
