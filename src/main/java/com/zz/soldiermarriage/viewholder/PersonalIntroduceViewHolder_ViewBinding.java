/*
 * Wires the views of a PersonalIntroduceViewHolder to its fields and later clears them. The
 * constructor looks up eleven views by id in the given root view and stores each on the holder's
 * matching field. unbind releases those references exactly once. Fields hold valid views only
 * between construction and unbind.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class PersonalIntroduceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null by unbind, which marks the bindings as
   * released.
   */
  private PersonalIntroduceViewHolder target;

  @UiThread
  public PersonalIntroduceViewHolder_ViewBinding(PersonalIntroduceViewHolder target, View source) {
    this.target = target;

    target.mLayout11 = Utils.findRequiredViewAsType(source, R.id.layout11, "field 'mLayout11'", LinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", LinearLayout.class);
    target.mImage21 = Utils.findRequiredViewAsType(source, R.id.image21, "field 'mImage21'", ImageView.class);
    target.mText21 = Utils.findRequiredViewAsType(source, R.id.text21, "field 'mText21'", TextView.class);
    target.mSeekBar21 = Utils.findRequiredViewAsType(source, R.id.seekBar21, "field 'mSeekBar21'", SeekBar.class);
    target.mText22 = Utils.findRequiredViewAsType(source, R.id.text22, "field 'mText22'", TextView.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayout2'", LinearLayout.class);
    target.mLayout31 = Utils.findRequiredViewAsType(source, R.id.layout31, "field 'mLayout31'", LinearLayout.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayout3'", LinearLayout.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mLayout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'mLayout4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalIntroduceViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call reaches the check above.
    this.target = null;

    target.mLayout11 = null;
    target.mLayout1 = null;
    target.mImage21 = null;
    target.mText21 = null;
    target.mSeekBar21 = null;
    target.mText22 = null;
    target.mLayout2 = null;
    target.mLayout31 = null;
    target.mLayout3 = null;
    target.mImage1 = null;
    target.mLayout4 = null;
  }
}
