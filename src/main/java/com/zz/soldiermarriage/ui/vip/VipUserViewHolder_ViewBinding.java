/*
 * Connects each view field of VipUserViewHolder to its view in the given item view, and clears
 * those fields again on unbind. The constructor must run before updateData touches any field.
 * unbind can succeed only once, and afterwards the holder's view fields are null.
 */
package com.zz.soldiermarriage.ui.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class VipUserViewHolder_ViewBinding implements Unbinder {
  private VipUserViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type. A missing or
   * mistyped view fails at once with a message naming the field, so layout changes surface here
   * rather than later as null fields.
   */
  @UiThread
  public VipUserViewHolder_ViewBinding(VipUserViewHolder target, View source) {
    this.target = target;

    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    // mText2 is looked up with the id from the com.biz.http resources, not this app's R.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'mText8'", TextView.class);
    target.mText9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'mText9'", TextView.class);
    target.mAttentionLayout = Utils.findRequiredViewAsType(source, R.id.attentionLayout, "field 'mAttentionLayout'", LinearLayout.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'mLikeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields, so a second unbind sees null and throws
    // instead of running again.
    VipUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the view tree.
    target.mImage1 = null;
    target.mText7 = null;
    target.mText1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mRecyclerView = null;
    target.mText8 = null;
    target.mText9 = null;
    target.mAttentionLayout = null;
    target.mLikeLayout = null;
  }
}
