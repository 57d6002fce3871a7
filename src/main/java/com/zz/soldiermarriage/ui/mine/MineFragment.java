/*
 * Shows the signed-in user's own profile page. The page has the avatar, name and age, VIP and
 * status marks, up to four album thumbnails, count badges, three advert slots and a long list of
 * entries that each open another screen. Views are bound in onCreateView. onViewCreated then sizes
 * the thumbnails, wires every click and observes two LiveData streams of the MineViewModel created
 * in onAttach. lazyLoad and the two event handlers start requests on the view model, and the
 * results come back through those observers to repaint the page. mUserEntity keeps the last
 * profile, so an unchanged avatar is not reloaded and the avatar click has data to pass on.
 */
package com.zz.soldiermarriage.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLazyFragment;
import com.biz.http.LocationCache;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.badgeview.Badge;
import com.biz.widget.badgeview.BadgeView;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MainResumeEvent;
import com.zz.soldiermarriage.event.ModifyInfoEvent;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.mine.account.AccountSecurityFragment;
import com.zz.soldiermarriage.ui.mine.album.AlbumFragment;
import com.zz.soldiermarriage.ui.mine.applycontact.ApplyContactFragment;
import com.zz.soldiermarriage.ui.mine.audiointroduce.AudioIntroducedFragment;
import com.zz.soldiermarriage.ui.mine.authentication.RealNameAuthFragment;
import com.zz.soldiermarriage.ui.mine.blacklist.BlackListFragment;
import com.zz.soldiermarriage.ui.mine.browse.IBrowsedFragment;
import com.zz.soldiermarriage.ui.mine.circlecomment.CircleCommentTabFragment;
import com.zz.soldiermarriage.ui.mine.commentson.CommentsOnPeopleFragment;
import com.zz.soldiermarriage.ui.mine.commonproblems.CommonProblemsFragment;
import com.zz.soldiermarriage.ui.mine.contactlimit.ContactLimitFragment;
import com.zz.soldiermarriage.ui.mine.focuson.IFocusOnFragment;
import com.zz.soldiermarriage.ui.mine.ilove.ILoveWhoFragment;
import com.zz.soldiermarriage.ui.mine.loveeachother.LoveEachOtherFragment;
import com.zz.soldiermarriage.ui.mine.lovegift.LoveGiftTabFragment;
import com.zz.soldiermarriage.ui.mine.loveme.WhoLoveMeFragment;
import com.zz.soldiermarriage.ui.mine.lovestatus.SetLoveStatusFragment;
import com.zz.soldiermarriage.ui.mine.modifycontact.ModifyContactFragment;
import com.zz.soldiermarriage.ui.mine.myinfo.MyInfoFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.opinion.OpinionTabFragment;
import com.zz.soldiermarriage.ui.mine.recommendations.RecommendationsFragment;
import com.zz.soldiermarriage.ui.mine.reportfeedback.ReportFeedbackTabFragmwnt;
import com.zz.soldiermarriage.ui.mine.seeme.WhoSeeMeFragment;
import com.zz.soldiermarriage.ui.mine.tokenprivilege.TokenPrivilegeFragment;
import com.zz.soldiermarriage.ui.mine.videointroduce.VideoIntroducedFragment;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.todaystar.TodayStarFragment;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lazy-loading fragment whose data comes from MineViewModel; the inherited isVisible flag decides
 * whether the title is set and whether resume events refresh the profile.
 */
public class MineFragment extends BaseLazyFragment<MineViewModel> {

    /**
     * Holds the ButterKnife bindings made in onCreateView; released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.user_layout)
    LinearLayout mUserLayout;
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.image2)
    AppCompatRoundRectImageView mImage2;
    @BindView(R.id.image3)
    AppCompatRoundRectImageView mImage3;
    @BindView(R.id.image4)
    AppCompatRoundRectImageView mImage4;
    @BindView(R.id.image5)
    AppCompatRoundRectImageView mImage5;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.perfectInfo)
    TextView mPerfectInfo;
    @BindView(R.id.realNameAuth)
    TextView mRealNameAuth;
    @BindView(R.id.audioAuth)
    TextView mAudioAuth;
    @BindView(R.id.vip)
    ImageView mVip;
    @BindView(R.id.vipName)
    TextView mVipName;
    @BindView(R.id.status)
    ImageView mStatus;
    @BindView(R.id.seeMe)
    TextView mSeeMe;
    @BindView(R.id.loveMe)
    TextView mLoveMe;
    @BindView(R.id.iLove)
    TextView mILove;
    @BindView(R.id.loveEachOther)
    TextView mLoveEachOther;
    @BindView(R.id.diamondVip)
    TextView mDiamondVip;
    @BindView(R.id.todayStar)
    TextView mTodayStar;
    @BindView(R.id.loveGift)
    TextView mLoveGift;
    @BindView(R.id.tokenPrivilege)
    TextView mTokenPrivilege;
    @BindView(R.id.platinumVip)
    TextView mPlatinumVip;
    @BindView(R.id.sincereVip)
    TextView mSincereVip;
    @BindView(R.id.security)
    TextView mSecurity;
    @BindView(R.id.question)
    TextView mQuestion;
    @BindView(R.id.opinion)
    TextView mOpinion;
    @BindView(R.id.loveStatus)
    TextView mLoveStatus;
    @BindView(R.id.blackList)
    TextView mBlackList;
    @BindView(R.id.contacted)
    TextView mContacted;
    @BindView(R.id.comment)
    TextView mComment;
    /**
     * Badge on the report-and-feedback entry, fed from reportAndFeedback on each profile delivery.
     */
    Badge mCallbackBadge;
    @BindView(R.id.callback)
    TextView mCallback;
    /**
     * Last profile delivered by the personal-data observer; null until the first one arrives, so
     * the avatar click and lazyLoad both check it before use.
     */
    UserEntity mUserEntity;
    @BindView(R.id.contactSecurity)
    TextView mContactSecurity;
    @BindView(R.id.changeContact)
    TextView mChangeContact;
    @BindView(R.id.recommendations)
    TextView mRecommendations;
    @BindView(R.id.photoLayout)
    LinearLayout photoLayout;
    @BindView(R.id.photoView)
    LinearLayout mPhotoView;
    @BindView(R.id.browse)
    TextView mBrowse;
    @BindView(R.id.focusOn)
    TextView mFocusOn;
    @BindView(R.id.applyContact)
    TextView mApplyContact;
    @BindView(R.id.commentsOnPeople)
    TextView mCommentsOnPeople;
    /**
     * Badges for who-saw-me, likes, contact requests and comments; created in onViewCreated and
     * updated on each profile delivery.
     */
    Badge mSeeMeBadge;
    Badge mLikeMeBadge;
    Badge mContactBadge;
    Badge mCommentBadge;
    @BindView(R.id.tv_customer_service)
    TextView mCustomerService;
    @BindView(R.id.iv_advert1)
    ImageView advert1;
    @BindView(R.id.iv_advert2)
    ImageView advert2;
    @BindView(R.id.iv_advert3)
    ImageView advert3;
    @BindView(R.id.videoAuth)
    TextView mVideoAuth;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the view model here, before any view exists, lets onViewCreated observe
        // mViewModel straight away.
        initViewModel(MineViewModel.class);
    }

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery attaches the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before onViewCreated touches any @BindView field; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each badge draws its digits transparent at size 0, so only the badge shape is seen while
        // the count set later still drives it; the first two use a horizontal offset of 22 and the
        // other three use 12.
        mSeeMeBadge = new BadgeView(getActivity()).bindTarget(mSeeMe)
                .setBadgeTextColor(Color.TRANSPARENT)
                .setBadgeNumber(0)
                .setBadgeTextSize(0, true)
                .setBadgePadding(9, true)
                .setGravityOffset(22, -5, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);
        mLikeMeBadge = new BadgeView(getActivity()).bindTarget(mLoveMe)
                .setBadgeTextColor(Color.TRANSPARENT)
                .setBadgeNumber(0)
                .setBadgeTextSize(0, true)
                .setBadgePadding(9, true)
                .setGravityOffset(22, -5, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);
        mContactBadge = new BadgeView(getActivity()).bindTarget(mApplyContact)
                .setBadgeTextColor(Color.TRANSPARENT)
                .setBadgeNumber(0)
                .setBadgeTextSize(0, true)
                .setBadgePadding(9, true)
                .setGravityOffset(12, -5, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);
        mCommentBadge = new BadgeView(getActivity()).bindTarget(mComment)
                .setBadgeTextColor(Color.TRANSPARENT)
                .setBadgeNumber(0)
                .setBadgeTextSize(0, true)
                .setBadgePadding(9, true)
                .setGravityOffset(12, -5, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);
        mCallbackBadge = new BadgeView(getActivity()).bindTarget(mCallback)
                .setBadgeTextColor(Color.TRANSPARENT)
                .setBadgeNumber(0)
                .setBadgeTextSize(0, true)
                .setBadgePadding(9, true)
                .setGravityOffset(12, -5, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);

        // Four squares share the screen width less 24dp of margin, each less 12dp of spacing, all
        // in integer pixels: at 1080px wide, with dip2px(24)=72 and dip2px(12)=36, (1080-72)/4-36
        // = 216px.
        int width = (Utils.getDisplayMetrics(mImage2.getContext()).widthPixels - Utils.dip2px(24)) / 4 - Utils.dip2px(12);
        // Only thumbnails 2 to 5 get this square size; mImage1, the avatar, keeps its layout size.
        ViewGroup.LayoutParams params = mImage2.getLayoutParams();
        params.height = width;
        params.width = width;

        ViewGroup.LayoutParams params4 = mImage3.getLayoutParams();
        params4.height = width;
        params4.width = width;

        ViewGroup.LayoutParams params5 = mImage4.getLayoutParams();
        params5.height = width;
        params5.width = width;

        ViewGroup.LayoutParams params6 = mImage5.getLayoutParams();
        params6.height = width;
        params6.width = width;

        // setFlags replaces every paint flag, which is why anti-aliasing is set again on the next
        // line.
        mPerfectInfo.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        mPerfectInfo.getPaint().setAntiAlias(true);

        // Both the photo strip and its surrounding layout open the album screen.
        RxUtil.click(mPhotoView)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), AlbumFragment.class));
        RxUtil.click(photoLayout)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), AlbumFragment.class));
        // Tapping the user header opens MyInfoFragment.
        RxUtil.click(mUserLayout)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), MyInfoFragment.class));

        RxUtil.click(mRealNameAuth)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), RealNameAuthFragment.class));

        // Audio intro needs microphone permission: if already granted it opens at once, otherwise
        // the request result decides between opening and a long toast pointing to settings.
        RxUtil.click(mAudioAuth)
                .subscribe(unused -> {
                    if (!getRxPermission().isGranted(Manifest.permission.RECORD_AUDIO)) {
                        getRxPermission().request(Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
                            if (aBoolean) {
                                IntentBuilder.Builder().startParentActivity(getActivity(), AudioIntroducedFragment.class);
                            } else {
                                ToastUtils.showLong("录音权限已被拒绝，请在设置中开启");
                            }
                        });
                    } else {
                        IntentBuilder.Builder().startParentActivity(getActivity(), AudioIntroducedFragment.class);
                    }
                });
        // Video intro needs both microphone and camera; if either is missing both are requested,
        // and the single Boolean result decides between opening and a toast.
        RxUtil.click(mVideoAuth).subscribe(unused -> {
            if (getRxPermission().isGranted(Manifest.permission.RECORD_AUDIO)
                    && getRxPermission().isGranted(Manifest.permission.CAMERA)) {
                IntentBuilder.Builder().startParentActivity(getActivity(), VideoIntroducedFragment.class);
            } else {
                getRxPermission().request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                IntentBuilder.Builder().startParentActivity(getActivity(), VideoIntroducedFragment.class);
                            } else {
                                ToastUtils.showLong("录音或相机权限已被拒绝，请在设置中开启");
                            }
                        });
            }
        });
        // The entries from here on open their screens with no extras unless a KEY_TYPE is put.
        RxUtil.click(mSeeMe)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), WhoSeeMeFragment.class));
        RxUtil.click(mLoveMe)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), WhoLoveMeFragment.class));
        RxUtil.click(mILove)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), ILoveWhoFragment.class));
        RxUtil.click(mLoveEachOther)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), LoveEachOtherFragment.class));
        // The three VIP entries open the same screen and differ only by KEY_TYPE 1, 2 or 3.
        RxUtil.click(mDiamondVip)
                .subscribe(unused -> IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", 1)
                        .startParentActivity(getActivity(), OpeningVipFragment.class));
        RxUtil.click(mPlatinumVip)
                .subscribe(unused -> IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", 2)
                        .startParentActivity(getActivity(), OpeningVipFragment.class));
        RxUtil.click(mSincereVip)
                .subscribe(unused -> IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", 3)
                        .startParentActivity(getActivity(), OpeningVipFragment.class));
        RxUtil.click(mTodayStar)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), TodayStarFragment.class));
        RxUtil.click(mTokenPrivilege)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), TokenPrivilegeFragment.class));
        RxUtil.click(mLoveGift)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), LoveGiftTabFragment.class));
        RxUtil.click(mSecurity)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), AccountSecurityFragment.class));
        RxUtil.click(mQuestion)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), CommonProblemsFragment.class));
        RxUtil.click(mOpinion)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), OpinionTabFragment.class));
        RxUtil.click(mLoveStatus)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), SetLoveStatusFragment.class));
        RxUtil.click(mBlackList)
                .subscribe(unused -> IntentBuilder.Builder()
                        .startParentActivity(getActivity(), BlackListFragment.class));
        // Opens ApplyContactFragment with KEY_TYPE 1; the apply-contact entry below opens the same
        // screen with 0.
        RxUtil.click(mContacted)
                .subscribe(unused -> IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", 1)
                        .startParentActivity(getActivity(), ApplyContactFragment.class));
        // Avatar tap does nothing until a profile has been received, since PersonalInfoFragment is
        // started with that entity.
        RxUtil.click(mImage1).subscribe(unused -> {
            if (mUserEntity == null) return;
            PersonalInfoFragment.startActivity(getActivity(), mUserEntity);
        });
        RxUtil.click(mBrowse).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), IBrowsedFragment.class));
        RxUtil.click(mFocusOn).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), IFocusOnFragment.class));
        RxUtil.click(mApplyContact).subscribe(unused -> IntentBuilder.Builder().putExtra("KEY_TYPE", 0).startParentActivity(getActivity(), ApplyContactFragment.class));
        RxUtil.click(mCommentsOnPeople).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), CommentsOnPeopleFragment.class));
        RxUtil.click(mRecommendations).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), RecommendationsFragment.class));
        RxUtil.click(mComment).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), CircleCommentTabFragment.class));
        RxUtil.click(mCallback).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), ReportFeedbackTabFragmwnt.class));
        RxUtil.click(mContactSecurity).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), ContactLimitFragment.class));
        RxUtil.click(mChangeContact).subscribe(unused -> IntentBuilder.Builder().startParentActivity(getActivity(), ModifyContactFragment.class));
        // Logout asks first, and the cancel callback does nothing. On confirm it signs out of the
        // IM helper and clears the location cache, then opens LoginActivity with a fade and
        // finishes the current activity.
        RxUtil.click(logout).subscribe(unused -> DialogUtils.showTipDialog(getBaseActivity(), "温馨提示", "你确定要退出吗？", "取消", "确定", false, unused1 -> {
        }, unused1 -> {
            ImRongHelper.getInstance().loginOut();
            LocationCache.getInstance().clearCache();
            // 切换到登录页面
            IntentBuilder.Builder(getActivity(), LoginActivity.class)
                    .overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out)
                    .startActivity().finish(getActivity());
        }));
        // Permission is requested on every tap; a denial ends the click with no message.
        RxUtil.click(mCustomerService)
                .subscribe(unused -> getRxPermission().request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        return;
                    }
                    String phoneNumber = "0000-5550100";
                    char symbol = '-';
                    // Dashes are stripped before the tel: URI is built, so 0000-5550100 becomes
                    // tel:00005550100; ACTION_CALL places the call directly instead of opening the
                    // dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.replace(String.valueOf(symbol), "")));
                    startActivity(intent);
                }));

        // Runs on each profile delivery and ignores null. The title is set only while visible;
        // otherwise lazyLoad sets it from mUserEntity.
        mViewModel.getPersonalData().observe(this, entity -> {
            if (entity != null) {
                if (isVisible) {
                    setTitle(entity.nickname, true);
                }

                // Counts map one to one: lookMe, likeMe, contact, comment and reportAndFeedback
                // each drive their own badge.
                mSeeMeBadge.setBadgeNumber(entity.lookMe);
                mLikeMeBadge.setBadgeNumber(entity.likeMe);
                mContactBadge.setBadgeNumber(entity.contact);
                mCommentBadge.setBadgeNumber(entity.comment);
                mCallbackBadge.setBadgeNumber(entity.reportAndFeedback);

                // edu_status 1 shows the plain label; any other value shows the label with an
                // incomplete marker.
                if (entity.edu_status == 1) {
                    mRealNameAuth.setText("我的认证");
                } else {
                    mRealNameAuth.setText("我的认证(未完成)");
                }
                // The avatar reloads only on the first profile or when photo_s differs, so this
                // check must run before mUserEntity is replaced below; sex 1 picks the boy
                // placeholder, any other value the girl one.
                if (mUserEntity == null || !TextUtils.equals(mUserEntity.photo_s, entity.photo_s)) {
                    GlideImageLoader.getInstance().displayCornerImage(getActivity(), entity.photo_s, mImage1, entity.getSex() == 1 ? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl);
                }
                mUserEntity = entity;

                // Name and age share one text as nickname|age, with a gender icon at the end
                // chosen by whether sex is 1.
                mAge.setText(entity.nickname + "|" + entity.age);
                mAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, entity.getSex() == 1 ? R.mipmap.gender_male : R.mipmap.gender_famale, 0);
                // The VIP mark follows isVip(); the status icon shows only when status is the
                // string "1".
                mVip.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
                mStatus.setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);
                mVipName.setText(entity.getVipStr());

                // The strip is shown on every delivery, since even zero photos still show an
                // upload slot.
                mPhotoView.setVisibility(View.VISIBLE);

                // All four thumbnails reset to INVISIBLE, which keeps their room in the row, so
                // slots filled by an earlier, longer photo list do not linger.
                mImage2.setVisibility(View.INVISIBLE);
                mImage3.setVisibility(View.INVISIBLE);
                mImage4.setVisibility(View.INVISIBLE);
                mImage5.setVisibility(View.INVISIBLE);

                // Photo i fills thumbnail slot i+1 for up to four photos, and the first empty slot
                // after them shows the upload placeholder. With two photos, mImage2 and mImage3
                // show them, mImage4 shows the placeholder and mImage5 stays invisible. Four or
                // more photos leave no placeholder.
                if (Lists.isNotEmpty(entity.imgs)) {
                    if (entity.imgs.size() >= 4) {
                        mImage5.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), entity.imgs.get(3).url_min, mImage5);
                    }
                    if (entity.imgs.size() >= 3) {
                        mImage4.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), entity.imgs.get(2).url_min, mImage4);
                    }
                    if (entity.imgs.size() >= 2) {
                        mImage3.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), entity.imgs.get(1).url_min, mImage3);
                    }
                    if (entity.imgs.size() >= 1) {
                        mImage2.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(getActivity(), entity.imgs.get(0).url_min, mImage2);
                    }
                    if (entity.imgs.size() == 3) {
                        mImage5.setImageResource(R.mipmap.uploadimg);
                        mImage5.setVisibility(View.VISIBLE);
                    } else if (entity.imgs.size() == 2) {
                        mImage4.setImageResource(R.mipmap.uploadimg);
                        mImage4.setVisibility(View.VISIBLE);
                    } else if (entity.imgs.size() == 1) {
                        mImage3.setImageResource(R.mipmap.uploadimg);
                        mImage3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No photos: only the first slot shows, as the upload placeholder.
                    mImage2.setVisibility(View.VISIBLE);
                    mImage2.setImageResource(R.mipmap.uploadimg);
                }

            }
        });
        // Three advert slots are filled from up to three banners, and missing ones reuse the
        // first. One banner fills all three slots; two banners give slot three a copy of the
        // first; a null or empty list leaves the slots untouched.
        mViewModel.adverts.observe(this, entityList -> {
            if (entityList != null && entityList.size() > 0) {
                GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(0).img, advert1);
                advert1.setOnClickListener(new AdClickListener(entityList.get(0)));
                if (entityList.size() > 1) {
                    GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(1).img, advert2);
                    advert2.setOnClickListener(new AdClickListener(entityList.get(1)));
                    if (entityList.size() > 2) {
                        GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(2).img, advert3);
                        advert3.setOnClickListener(new AdClickListener(entityList.get(2)));
                    } else {
                        GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(0).img, advert3);
                        advert3.setOnClickListener(new AdClickListener(entityList.get(0)));
                    }
                } else {
                    GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(0).img, advert2);
                    GlideImageLoader.getInstance().displayImage(getActivity(), entityList.get(0).img, advert3);
                    advert2.setOnClickListener(new AdClickListener(entityList.get(0)));
                    advert3.setOnClickListener(new AdClickListener(entityList.get(0)));
                }
            }
        });
        RxUtil.click(mPhotoView).subscribe(o -> IntentBuilder.Builder().startParentActivity(getActivity(), AlbumFragment.class));
    }

    /**
     * Click handler bound to one banner; it acts on the banner's type string and does nothing when
     * content is empty.
     */
    private class AdClickListener implements View.OnClickListener {

        private BannerEntity mBannerEntity;

        public AdClickListener(BannerEntity bannerEntity) {
            this.mBannerEntity = bannerEntity;
        }

        /**
         * Type "2" opens content as a URL in WebViewActivity; type "3" passes content as KEY_DATA
         * to H5TxtFragment with a fixed KEY_TITLE; any other type causes no navigation.
         */
        @Override
        public void onClick(View view) {
            if (TextUtils.equals(mBannerEntity.type, "1")) {
            } else if (TextUtils.equals(mBannerEntity.type, "2")) {
                if (!TextUtils.isEmpty(mBannerEntity.content)) {
                    WebViewActivity.startWebView(getActivity(), mBannerEntity.content, "详情");
                }
            } else if (TextUtils.equals(mBannerEntity.type, "3")) {
                if (!TextUtils.isEmpty(mBannerEntity.content)) {
                    IntentBuilder.Builder().putExtra("KEY_TITLE", "详情")
                            .putExtra("KEY_DATA", mBannerEntity.content)
                            .startParentActivity(getActivity(), H5TxtFragment.class);
                }
            }
        }
    }

    /**
     * Asks the view model for the profile and for three adverts; the results arrive through the
     * observers set in onViewCreated. The cached profile sets the title at once, in case the
     * observer skipped it while the page was not visible.
     */
    @Override
    public void lazyLoad() {
        mViewModel.requestPersonalData();
        mViewModel.adverts(3);
        if (mUserEntity != null) {
            setTitle(mUserEntity.nickname, true);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * Any ModifyInfoEvent refreshes the profile, whether or not the page is visible.
     */
    @Subscribe
    public void onMessageEvent(ModifyInfoEvent event) {
        mViewModel.requestPersonalData();
    }

    /**
     * A MainResumeEvent refreshes the profile only while this page is visible; the flag is logged
     * either way.
     */
    @Subscribe
    public void onMessageEvent(MainResumeEvent event) {
        if (isVisible) {
            mViewModel.requestPersonalData();
        }
        LogUtil.print("isVisible:" + isVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
