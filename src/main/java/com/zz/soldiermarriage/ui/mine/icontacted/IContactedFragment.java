/*
 * Lists the users this user has contacted, paged through the base list, with tags, profile,
 * contact-info and chat actions on each row. Tapping the contact row stores the target in mEntity
 * and, after checks on the cached user data (load state, VIP status and same sex), requests
 * contact information. One observer on the contact-information result branches on the response
 * code. The branches show the details, offer a token purchase or token use, redirect to the VIP
 * page, or open a private chat. realUserData is filled asynchronously and is null until the
 * getUser observer fires, so actions that need it fetch it and return.
 */
package com.zz.soldiermarriage.ui.mine.icontacted;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.IPUtil;
import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.CUserEntity;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.tokenprivilege.TokenPrivilegeFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * <p>
 * 我联系过的
 * <p>
 */

public class IContactedFragment extends BaseListFragment<MineViewModel> {
    /**
     * The logged-in user's latest data, set only by the getUser observer; null until that first
     * delivery.
     */
    private UserEntity realUserData;
    /**
     * The user whose contact info was last requested; the result observer reads it and ignores
     * results while it is null.
     */
    private CUserEntity mEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    /**
     * Records the target first so a later result can be tied to it, even when this call returns
     * early.
     */
    private void getContactInfo(UserEntity userData, CUserEntity entity) {
        this.mEntity = entity;
        // With no user data yet, it fetches the data and stops; the user has to tap again once it
        // arrives.
        if (userData == null) {
            mViewModel.getRealTimeData();
            return;
        }
        // Opening the VIP page does not return, so a non-VIP user of the opposite sex still falls
        // through to the direct request in the else branch below.
        if (!userData.isVip()) {
            IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
        }
        if (userData.getSex() == entity.sex) {
            ToastUtils.showShort("不能查看同性联系方式。");
            return;
        }
        // VIP users must confirm an application dialog before the request; non-VIP users go
        // straight to the request.
        if (userData.isVip()) {
            DialogUtils.showTipDialog(getBaseActivity(), "提示"
                    , "你需要申请才能查看对方联系方式，申请后请耐心等待对方确认"
                    , "取消"
                    , "确定"
                    , false
                    , dialog -> {

                    }
                    , dialog -> {
                        showProgressView();
                        // The second argument is 2 when the user's sex is "1" and 1 otherwise; the
                        // token paths below send 3 instead. The device IP and Android ID are sent
                        // with the request.
                        mViewModel.getContactInformation(entity.cuid, TextUtils.equals(userData.sex, "1") ? 2 : 1, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());
                    });
        } else {
            showProgressView();
            mViewModel.getContactInformation(entity.cuid, TextUtils.equals(userData.sex, "1") ? 2 : 1, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());
        }
    }

    @SuppressWarnings({"Convert2MethodRef", "RedundantArrayCreation", "ConstantConditions"})
    @Override
    protected void initView() {
        setTitle("我联系过的");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CUserEntity>(R.layout.item_see_me_layout, (holder, entity) -> {
            GlideImageLoader.getInstance().displayImage(getActivity(), entity.photo_s, (ImageView) holder.getView(R.id.image1));
            holder.setText(R.id.text1, entity.nickname)
                    .setText(R.id.text4, entity.aboutus)
                    .setGone(R.id.text4, !TextUtils.isEmpty(entity.aboutus))
                    .setText(R.id.text2, TimeUtil.formatMineTime(entity.c_time));
            ImageView image2 = holder.getView(R.id.image2);
            ImageView image3 = holder.getView(R.id.image3);
            TextView textView = holder.getView(R.id.text5);
            textView.setText("查看联系方式");
            // The row layout is shared, so any compound drawables on this label are cleared.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            image2.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            // The badge is shown only when status equals "1".
            image3.setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);
            TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
            List<String> tags = Lists.newArrayList();
            // Tags always include age, height and education, while area and job are added only
            // when present. For example, age 25 and height 170 yield "25岁" and "170cm".
            tags.add(entity.age + "岁");
            if (!TextUtils.isEmpty(entity.area1)) {
                tags.add(entity.area1);
            }
            if (!TextUtils.isEmpty(entity.job) && !entity.getJobStr().equals("未填写")) {
                tags.add(entity.getJobStr());
            }

            tags.add(entity.heigh + "cm");
            tags.add(entity.getEduStr());
            flowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(IContactedFragment.this.getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    textView.setText(s);
                    return textView;
                }
            });

            // Opens the profile with a summary built from this row's fields.
            RxUtil.click(holder.getView(R.id.image1)).subscribe(unused -> {
                PersonalInfoFragment.startActivity(
                        getActivity(),
                        new SimpleUserEntity.Builder()
                                .setUserId(entity.uid)
                                .setAge(String.valueOf(entity.age))
                                .setGrade(entity.grade)
                                .setNickname(entity.nickname)
                                .setJob(entity.job)
                                .setPhoto_s(entity.photo_s)
                                .setStatus(entity.status)
                                .build()
                );
            });
            RxUtil.click(holder.getView(R.id.linearLayout1)).subscribe(unused -> {
                getContactInfo(realUserData, entity);
            });

            // Chat needs loaded user data and VIP status; otherwise it fetches the data or sends
            // the user to the VIP page with KEY_TYPE 3.
            RxUtil.click(holder.getView(R.id.linearLayout2)).subscribe(unused -> {
                UserEntity userEntity = realUserData;
                if (userEntity == null) {
                    mViewModel.getRealTimeData();
                    return;
                }
                if (userEntity.isVip()) {
                    ImRongHelper.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, entity.cuid, entity.nickname, null);
                } else {
                    IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
                }
            });
        }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

        // Paging results are handled by the base class's handlePageData.
        mViewModel.getUserPage().observe(this, basePaging -> {
            handlePageData(basePaging);
        });

        refresh();
        // User data is requested at startup so realUserData is usually ready before the first tap.
        mViewModel.getRealTimeData();
        mViewModel.getUser().observe(this, userEntity -> {
            realUserData = userEntity;
        });
        mViewModel.getContactInformationEntityJson().observe(this, json -> {
            // Results that arrive before any contact request from this screen are ignored.
            if (mEntity == null) {
                return;
            }
            dismissProgressView();
            if (json.isOk()) {
                // Only non-empty fields are listed, one per line. For example, a tel and a weixin
                // give two lines, "电话：…" and "微信：…".
                List<String> list = Lists.newArrayList();
                ContactInformationEntity entity = json.data;
                if (!TextUtils.isEmpty(entity.tel)) {
                    list.add("电话：" + entity.tel);
                }
                if (!TextUtils.isEmpty(entity.tel2)) {
                    list.add("电话2：" + entity.tel2);
                }
                if (!TextUtils.isEmpty(entity.weixin)) {
                    list.add("微信：" + entity.weixin);
                }
                if (!TextUtils.isEmpty(entity.qq)) {
                    list.add("QQ：" + entity.qq);
                }
                if (!TextUtils.isEmpty(entity.email)) {
                    list.add("邮箱：" + entity.email);
                }
                DialogUtils.showTipDialog2(getBaseActivity(), "提示"
                        , IdsUtil.toString(list, "\n")
                        , "确定"
                        , true
                        , dialog -> {

                        });
            } else if (TextUtils.equals(json.code, "1")) {
                ContactInformationEntity entity = json.data;
                // When the server message mentions deleting before applying again, one dialog
                // shows a delete option and a buy-or-use button chosen by token_num.
                if (!TextUtils.isEmpty(json.msg) && json.msg.contains("可删除后再继续申请")) {
                    DialogUtils.showTipDialog3(getBaseActivity()
                            , "查看限制"
                            , json.msg
                            , "前往删除"
                            , entity.token_num == 0 ? "立即购买" : "立即使用"
                            , false
                            , dialog -> {

                            }
                            , dialog -> {
                                // With no tokens it opens the token purchase page; otherwise it
                                // repeats the request with type 3.
                                if (entity.token_num == 0) {
                                    IntentBuilder.Builder().startParentActivity(getActivity(), TokenPrivilegeFragment.class);
                                } else {
                                    showProgressView();
                                    mViewModel.getContactInformation(mEntity.cuid, 3, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());
                                }
                            });
                } else if (entity.token_num == 0) {
                    DialogUtils.showTipDialog2(getBaseActivity()
                            , "查看限制"
                            , "对方设置了联系方式，您可以通过令牌的方式直接获取对方联系方式\n" +
                                    "<font color=#ff0000>" +
                                    "当前令牌个数： " + entity.token_num +
                                    "<font/>"
                            , "立即购买"
                            , true
                            , dialog -> {
                                IntentBuilder.Builder().startParentActivity(getActivity(), TokenPrivilegeFragment.class);
                            });
                } else {
                    // With tokens available, confirming repeats the request with type 3 for the
                    // same target.
                    DialogUtils.showTipDialog(getBaseActivity()
                            , "查看限制"
                            , "对方设置了联系方式，您可以通过令牌的方式直接获取对方联系方式\n" +
                                    "<font color=#ff0000>" +
                                    "当前令牌个数： " + entity.token_num +
                                    "<font/>"
                            , "取消"
                            , "立即使用"
                            , true
                            , dialog -> {

                            }
                            , dialog -> {
                                showProgressView();
                                mViewModel.getContactInformation(mEntity.cuid, 3, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());
                            });
                }
            } else if (TextUtils.equals(json.code, "2")) {
                // Code "2" sends the user to the VIP page.
                IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
            } else if (TextUtils.equals(json.code, "3")) {
                // Code "3" opens a private chat with the stored target for VIP users, or the VIP
                // page otherwise; if user data is missing, it only fetches the data.
                if (realUserData != null) {
                    if (realUserData.isVip()) {
                        ImRongHelper.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, mEntity.cuid, mEntity.nickname, null);
                    } else {
                        IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
                    }
                } else {
                    mViewModel.getRealTimeData();
                }
            } else {
                // Any other code shows the server message as an error.
                error(json.msg);
            }
        });
    }


    @Override
    public void initData() {
        // Loads the contact list for the base class's current page.
        mViewModel.myContact(currentPage);
    }
}
