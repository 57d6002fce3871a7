/*
 * Connects UserInfoViewHolder's fields to views looked up by id in the row, and releases them
 * again in unbind. The holder's constructor triggers this through ButterKnife.bind.
 */
package com.zz.soldiermarriage.ui.vip;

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

public class UserInfoViewHolder_ViewBinding implements Unbinder {
  private UserInfoViewHolder target;

  @UiThread
  public UserInfoViewHolder_ViewBinding(UserInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", ImageView.class);
    // This id comes from com.biz.http.R, matching the @BindView on mText2.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoViewHolder target = this.target;
    // A second unbind throws instead of silently repeating. The target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
