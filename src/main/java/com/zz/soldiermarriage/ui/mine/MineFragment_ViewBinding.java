/*
 * Connects MineFragment's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each field by its resource id in the given source view, casts it to the
 * declared type and assigns it directly on the fragment. Calling unbind nulls every one of those
 * fields so the fragment no longer holds the views. unbind must be called only once per binding,
 * because a second call throws.
 */
package com.zz.soldiermarriage.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

/**
 * The Unbinder interface lets the owning fragment keep this object and release all bindings
 * through a single unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment whose fields are set. It becomes null after unbind, which marks the
   * binding as used up.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread. The source view has to contain every id listed here, because
   * findRequiredViewAsType fails on a missing view or a wrong type and names the field in its
   * message.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The five AppCompatRoundRectImageView fields (image1 to image5) are bound as that custom
    // type. Changing their layout tags to a plain ImageView would make these lookups fail.
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", AppCompatRoundRectImageView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'mVip'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", ImageView.class);
    target.mVipName = Utils.findRequiredViewAsType(source, R.id.vipName, "field 'mVipName'", TextView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", LinearLayout.class);
    target.mPerfectInfo = Utils.findRequiredViewAsType(source, R.id.perfectInfo, "field 'mPerfectInfo'", TextView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", LinearLayout.class);
    target.mRealNameAuth = Utils.findRequiredViewAsType(source, R.id.realNameAuth, "field 'mRealNameAuth'", TextView.class);
    target.mAudioAuth = Utils.findRequiredViewAsType(source, R.id.audioAuth, "field 'mAudioAuth'", TextView.class);
    target.mVideoAuth = Utils.findRequiredViewAsType(source, R.id.videoAuth, "field 'mVideoAuth'", TextView.class);
    target.mSeeMe = Utils.findRequiredViewAsType(source, R.id.seeMe, "field 'mSeeMe'", TextView.class);
    target.mLoveMe = Utils.findRequiredViewAsType(source, R.id.loveMe, "field 'mLoveMe'", TextView.class);
    target.mILove = Utils.findRequiredViewAsType(source, R.id.iLove, "field 'mILove'", TextView.class);
    target.mLoveEachOther = Utils.findRequiredViewAsType(source, R.id.loveEachOther, "field 'mLoveEachOther'", TextView.class);
    target.mDiamondVip = Utils.findRequiredViewAsType(source, R.id.diamondVip, "field 'mDiamondVip'", TextView.class);
    target.mPlatinumVip = Utils.findRequiredViewAsType(source, R.id.platinumVip, "field 'mPlatinumVip'", TextView.class);
    target.mSincereVip = Utils.findRequiredViewAsType(source, R.id.sincereVip, "field 'mSincereVip'", TextView.class);
    target.mTodayStar = Utils.findRequiredViewAsType(source, R.id.todayStar, "field 'mTodayStar'", TextView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", AppCompatRoundRectImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", AppCompatRoundRectImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", AppCompatRoundRectImageView.class);
    target.mImage5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'mImage5'", AppCompatRoundRectImageView.class);
    target.mTokenPrivilege = Utils.findRequiredViewAsType(source, R.id.tokenPrivilege, "field 'mTokenPrivilege'", TextView.class);
    target.mLoveGift = Utils.findRequiredViewAsType(source, R.id.loveGift, "field 'mLoveGift'", TextView.class);
    target.mSecurity = Utils.findRequiredViewAsType(source, R.id.security, "field 'mSecurity'", TextView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mQuestion'", TextView.class);
    target.mOpinion = Utils.findRequiredViewAsType(source, R.id.opinion, "field 'mOpinion'", TextView.class);
    target.mContacted = Utils.findRequiredViewAsType(source, R.id.contacted, "field 'mContacted'", TextView.class);
    target.mBrowse = Utils.findRequiredViewAsType(source, R.id.browse, "field 'mBrowse'", TextView.class);
    target.mFocusOn = Utils.findRequiredViewAsType(source, R.id.focusOn, "field 'mFocusOn'", TextView.class);
    target.mApplyContact = Utils.findRequiredViewAsType(source, R.id.applyContact, "field 'mApplyContact'", TextView.class);
    target.mCommentsOnPeople = Utils.findRequiredViewAsType(source, R.id.commentsOnPeople, "field 'mCommentsOnPeople'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
    target.mRecommendations = Utils.findRequiredViewAsType(source, R.id.recommendations, "field 'mRecommendations'", TextView.class);
    target.mBlackList = Utils.findRequiredViewAsType(source, R.id.blackList, "field 'mBlackList'", TextView.class);
    target.mCallback = Utils.findRequiredViewAsType(source, R.id.callback, "field 'mCallback'", TextView.class);
    // photoLayout, logout and the advert fields are the ones not using the m prefix. Their field
    // names stay as declared on the fragment.
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", LinearLayout.class);
    target.mChangeContact = Utils.findRequiredViewAsType(source, R.id.changeContact, "field 'mChangeContact'", TextView.class);
    target.mContactSecurity = Utils.findRequiredViewAsType(source, R.id.contactSecurity, "field 'mContactSecurity'", TextView.class);
    target.mLoveStatus = Utils.findRequiredViewAsType(source, R.id.loveStatus, "field 'mLoveStatus'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    // For the three advert images and the customer service text, the resource ids (iv_advert1 to
    // iv_advert3, tv_customer_service) differ from the field names, so renaming either side needs
    // both places updated.
    target.advert1 = Utils.findRequiredViewAsType(source, R.id.iv_advert1, "field 'advert1'", ImageView.class);
    target.advert2 = Utils.findRequiredViewAsType(source, R.id.iv_advert2, "field 'advert2'", ImageView.class);
    target.advert3 = Utils.findRequiredViewAsType(source, R.id.iv_advert3, "field 'advert3'", ImageView.class);
    target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'mCustomerService'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires, so that these fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even if a later step failed, this binding
    // could not be reused.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. Adding a binding
    // above means adding a matching line here.
    target.mImage1 = null;
    target.mAge = null;
    target.mVip = null;
    target.mStatus = null;
    target.mVipName = null;
    target.mUserLayout = null;
    target.mPerfectInfo = null;
    target.mPhotoView = null;
    target.mRealNameAuth = null;
    target.mAudioAuth = null;
    target.mVideoAuth = null;
    target.mSeeMe = null;
    target.mLoveMe = null;
    target.mILove = null;
    target.mLoveEachOther = null;
    target.mDiamondVip = null;
    target.mPlatinumVip = null;
    target.mSincereVip = null;
    target.mTodayStar = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mImage5 = null;
    target.mTokenPrivilege = null;
    target.mLoveGift = null;
    target.mSecurity = null;
    target.mQuestion = null;
    target.mOpinion = null;
    target.mContacted = null;
    target.mBrowse = null;
    target.mFocusOn = null;
    target.mApplyContact = null;
    target.mCommentsOnPeople = null;
    target.mComment = null;
    target.mRecommendations = null;
    target.mBlackList = null;
    target.mCallback = null;
    target.photoLayout = null;
    target.mChangeContact = null;
    target.mContactSecurity = null;
    target.mLoveStatus = null;
    target.logout = null;
    target.advert1 = null;
    target.advert2 = null;
    target.advert3 = null;
    target.mCustomerService = null;
  }
}
