/*
 * Binds the views of MyInfoFragment's inflated layout to its fields and later releases them. The
 * constructor looks up each required view in source by resource id, checks its type and assigns it
 * to the matching field on the fragment. unbind then sets every one of those fields to null and
 * drops the fragment reference. The two must run in that order, and unbind can run only once per
 * binding, since a second call finds no target and throws.
 */
package com.zz.soldiermarriage.ui.mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.biz.widget.NoSwipeViewPager;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards is what marks this binding as already
   * cleared.
   */
  private MyInfoFragment target;

  @UiThread
  public MyInfoFragment_ViewBinding(MyInfoFragment target, View source) {
    this.target = target;

    target.mDot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'mDot1'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    // The id for this one view comes from com.biz.http.R instead of the app's R, but it is still
    // searched for inside source like the others.
    target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", AppCompatRoundRectImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", AppCompatRoundRectImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", AppCompatRoundRectImageView.class);
    target.mImage5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'mImage5'", AppCompatRoundRectImageView.class);
    target.mDot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'mDot2'", ImageView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mDot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'mDot3'", ImageView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mDot4 = Utils.findRequiredViewAsType(source, R.id.dot4, "field 'mDot4'", ImageView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.innerMonologue = Utils.findRequiredViewAsType(source, R.id.innerMonologue, "field 'innerMonologue'", RelativeLayout.class);
    target.honorAwards = Utils.findRequiredViewAsType(source, R.id.honorAwards, "field 'honorAwards'", RelativeLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoSwipeViewPager.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayout, "field 'albumLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is released, so a
    // repeated call stops at the check and throws.
    MyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views of a destroyed layout be collected while the fragment
    // lives on, so the fragment must not use these fields after this point.
    target.mDot1 = null;
    target.mText1 = null;
    target.mImage1 = null;
    target.mText2 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mImage5 = null;
    target.mDot2 = null;
    target.mText3 = null;
    target.mDot3 = null;
    target.mText4 = null;
    target.mDot4 = null;
    target.mText5 = null;
    target.mTabLayout = null;
    target.innerMonologue = null;
    target.honorAwards = null;
    target.layout1 = null;
    target.layout2 = null;
    target.mViewPager = null;
    target.albumLayout = null;
  }
}
