/*
 * Binds eight RecommendHeader2ViewHolder fields to views in the item layout and clears them on
 * unbind. The views must be bound before updateData uses them.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class RecommendHeader2ViewHolder_ViewBinding implements Unbinder {
  private RecommendHeader2ViewHolder target;

  @UiThread
  public RecommendHeader2ViewHolder_ViewBinding(RecommendHeader2ViewHolder target, View source) {
    this.target = target;

    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", ImageView.class);
    // Uses the id from the other module's R class, the same one the holder's annotation names.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHeader2ViewHolder target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later call reaches the check above while the holder's fields are nulled.
    this.target = null;

    target.mImage1 = null;
    target.mText1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mText2 = null;
    target.mRecyclerView = null;
    target.mFlowLayout = null;
  }
}
