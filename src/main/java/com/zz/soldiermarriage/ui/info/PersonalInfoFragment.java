/*
 * Shows one user's profile page. The user comes from the launching intent as an id, a full
 * UserEntity or a SimpleUserEntity. initView builds a fixed stack of section views once, and
 * initData refills them every time RecommendViewModel delivers user details. Click handlers show a
 * progress view and call the view model, and the observers registered in onViewCreated dismiss it
 * and apply the result. realUserData comes from CommonViewModel, which refreshes it on every
 * onResume, and it gates the action buttons. While it is still null, a click only asks for a
 * refresh and does nothing else. EventBus events for reports, feedback and gift sends trigger a
 * reload or a send request.
 */
package com.zz.soldiermarriage.ui.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.base.FragmentParentActivity;
import com.biz.util.IPUtil;
import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.bottomsheet.BottomSheetBuilder;
import com.zz.soldiermarriage.bottomsheet.BottomSheetMultipleItem;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CommentEntity;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.UserRequireEntity;
import com.zz.soldiermarriage.event.UserFeedbackEvent;
import com.zz.soldiermarriage.event.UserReportEvent;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.circle.dynamic.PersonalDynamicFragment;
import com.zz.soldiermarriage.ui.feedback.FeedbackFragment;
import com.zz.soldiermarriage.ui.message.gift.SelectGiftFragment;
import com.zz.soldiermarriage.ui.mine.applycontact.ApplyContactFragment;
import com.zz.soldiermarriage.ui.mine.myinfo.MyInfoFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.ui.mine.reportfeedback.MyReportFragment;
import com.zz.soldiermarriage.ui.mine.tokenprivilege.TokenPrivilegeFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendViewModel;
import com.zz.soldiermarriage.ui.report.ReportFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.viewholder.PersonHeadViewHolder;
import com.zz.soldiermarriage.viewholder.Personal2TextViewHolder;
import com.zz.soldiermarriage.viewholder.PersonalDynamicPhotoViewHolder;
import com.zz.soldiermarriage.viewholder.PersonalIdentificationViewHolder;
import com.zz.soldiermarriage.viewholder.PersonalInfoContainerViewHolder;
import com.zz.soldiermarriage.viewholder.PersonalIntroduceViewHolder;
import com.zz.soldiermarriage.viewholder.PersonalSoliloquyViewHolder;
import com.zz.soldiermarriage.viewholder.RecyclerViewHolder;
import com.zz.soldiermarriage.viewholder.TagGroupViewHolder;
import com.zz.soldiermarriage.viewholder.ThreeButtonViewHolder;

import io.rong.imlib.model.Conversation;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class exposes RecommendViewModel as mViewModel, plus the mLinearLayout and mLlContent
 * containers that this page fills.
 */
public class PersonalInfoFragment extends BaseConfigFragment<RecommendViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs in onAttach so that mViewModel exists before onViewCreated registers observers
        // on it. The key is the Class's toString, such as "class
        // com.zz.soldiermarriage.ui.recommend.RecommendViewModel", followed directly by this
        // fragment's canonical name.
        initViewModel(RecommendViewModel.class,String.valueOf(RecommendViewModel.class)+getClass().getCanonicalName());
    }

    /**
     * Set in onViewCreated. onResume and the button handlers call getRealTimeData on it, and its
     * user result is stored in realUserData.
     */
    CommonViewModel commonViewModel;
    /**
     * Adapter for the four-column gift grid. It is created in initView, and initData replaces its
     * items, so initView has to run first.
     */
    private CommonAdapter<GiftEntity> commonAdapter;

    @Override
    protected void onToolbarRightClicked() {
        // The toolbar icon is set only when the shown uid differs from the logged-in user's id.
        createBottomSheet();
    }

    /**
     * 用户详情
     */
    public static void startActivity(Activity activity, String uid, String invateLimitSex) {
        // Only the id travels, so onViewCreated leaves entity null and the sections stay empty
        // until the userDetail response arrives.
        IntentBuilder.Builder()
                .putExtra("KEY_ID", uid)
                .putExtra("KEY_SEX", invateLimitSex)
                .startParentActivity(activity, PersonalInfoFragment.class);

    }


    public static void startActivity(Activity activity, String uid) {
        // Delegates with an empty string as invateLimitSex.
        startActivity(activity, uid, "");
    }

    public static void startActivity(Activity activity, UserEntity user) {
        // A full entity lets onViewCreated fill the page at once; the userDetail request made at
        // the end of onViewCreated then refreshes it.
        IntentBuilder.Builder()
                .putExtra("UserEntity", user)
                .startParentActivity(activity, PersonalInfoFragment.class);
    }

    public static void startActivity(Activity activity, SimpleUserEntity user) {
        // onViewCreated turns this into a UserEntity through toUserEntity before showing it.
        IntentBuilder.Builder()
                .putExtra("SimpleUserEntity", user)
                .startParentActivity(activity, PersonalInfoFragment.class);
    }

    /**
     * Header view. Its follow, like, invite and time actions read the entity field when clicked,
     * and the love and focus observers redraw it after flipping a flag.
     */
    private PersonHeadViewHolder personHeadViewHolder;
    private PersonalSoliloquyViewHolder soliloquyViewHolder;
    PersonalIntroduceViewHolder mPersonalIntroduceViewHolder;
    private PersonalIdentificationViewHolder personalIdentificationViewHolder;
    /**
     * Container for the nine basic rows below. initData sets its title to a filled count such as
     * "基本资料（7/9）".
     */
    private PersonalInfoContainerViewHolder basicInfoViewHolder;

    private Personal2TextViewHolder ageViewHolder;
    private Personal2TextViewHolder loveStrViewHolder;
    private Personal2TextViewHolder arealViewHolder;
    private Personal2TextViewHolder heighViewHolder;
    private Personal2TextViewHolder eduViewHolder;
    private Personal2TextViewHolder fieldViewHolder;
    private Personal2TextViewHolder jobViewHolder;
    private Personal2TextViewHolder payStrViewHolder;
    private Personal2TextViewHolder rongyuViewHolder;

    /**
     * Container for the nine detail rows; initData titles it with its own count out of 9.
     */
    private PersonalInfoContainerViewHolder detailInfoViewHolder;
    private Personal2TextViewHolder area3ViewHolder;
    private Personal2TextViewHolder houseStrViewHolder;
    private Personal2TextViewHolder smokeViewHolder;
    private Personal2TextViewHolder drinkViewHolder;
    private Personal2TextViewHolder mingzuViewHolder;
    private Personal2TextViewHolder xinyangViewHolder;
    private Personal2TextViewHolder dushengViewHolder;
    private Personal2TextViewHolder starViewHolder;
    private Personal2TextViewHolder zuoxiViewHolder;

    /**
     * Container for the six rows on marriage plans, titled with a count out of 6.
     */
    private PersonalInfoContainerViewHolder loveInfoViewHolder;
    private Personal2TextViewHolder fenjuViewHolder;
    private Personal2TextViewHolder duojiuViewHolder;
    private Personal2TextViewHolder diaodongViewHolder;
    private Personal2TextViewHolder tongzhuViewHolder;
    private Personal2TextViewHolder hunliViewHolder;
    private Personal2TextViewHolder haiziViewHolder;


    /**
     * Container for the four interest rows, titled with a count out of 4.
     */
    private PersonalInfoContainerViewHolder interestInfoViewHolder;
    private Personal2TextViewHolder gexinViewHolder;
    private Personal2TextViewHolder xinquViewHolder;
    private Personal2TextViewHolder dianshiViewHolder;
    private Personal2TextViewHolder zoumoViewHolder;

    /**
     * Container for the eight partner-requirement rows. It is only refilled when the entity has a
     * non-null require.
     */
    private PersonalInfoContainerViewHolder spouseRequireInfoViewHolder;
    private Personal2TextViewHolder birthday1ViewHolder;
    private Personal2TextViewHolder heightViewHolder;
    private Personal2TextViewHolder eduViewHolder1;
    private Personal2TextViewHolder payViewHolder;
    private Personal2TextViewHolder loveViewHolder;
    private Personal2TextViewHolder area1ViewHolder, area3ViewHolder1;
    private Personal2TextViewHolder yaoqiuViewHolder;


    /**
     * Review container. Its action opens the label picker, and labelViewHolder inside it shows the
     * user's labels.
     */
    private PersonalInfoContainerViewHolder reviewViewHolder;
    private TagGroupViewHolder labelViewHolder;

    /**
     * Gift container that holds the RecyclerView driven by commonAdapter.
     */
    private PersonalInfoContainerViewHolder giftViewHolder;
    private PersonalDynamicPhotoViewHolder dynamicPhotoViewHolder;

    /**
     * Overlay that showBlurView inflates lazily into the parent activity's content view and then
     * reuses; hiddenBlurView only hides it.
     */
    View mBlurView;

    /**
     * Id of the shown profile. It is used for reloading, blacklisting, reporting, feedback and
     * gift sends.
     */
    String uid;
    /**
     * User currently displayed. initData replaces it, and the like and focus observers flip flags
     * on it locally instead of reloading.
     */
    UserEntity entity;
    /**
     * User record delivered by CommonViewModel. While it is null, the button handlers only ask for
     * a refresh.
     */
    UserEntity realUserData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both extras are read, and the SimpleUserEntity wins when both are present because it is
        // assigned second. With neither, uid comes from "KEY_ID" and entity stays null.
        SimpleUserEntity simpleUserEntity = getIntent().getParcelableExtra("SimpleUserEntity");
        UserEntity userEntity = getIntent().getParcelableExtra("UserEntity");
        if (simpleUserEntity != null || userEntity != null) {
            if (userEntity != null) {
                this.entity = userEntity;
            }
            if (simpleUserEntity != null) {
                this.entity = simpleUserEntity.toUserEntity();
            }
            uid = entity.getUserid();
        } else {
            uid = getIntent().getStringExtra("KEY_ID");
        }
        // initView must come before initData, because initData writes into the holders that
        // initView creates.
        initView();
        if (entity != null) {
            initData(entity);
        }
        // The more icon is set only for someone else's profile.
        if (!TextUtils.equals(uid, Global.getUser().getUserid())) {
            setToolbarRightImageRes(R.mipmap.more_read);
        }
        // Every detail response goes through initData, which rebuilds all sections and the button
        // row.
        mViewModel.getUserInfoDetail().observe(this, entity -> {
            dismissProgressView();
            initData(entity);
        });
        mViewModel.getUrgedMessageSuccess().observe(this, s -> {
            dismissProgressView();
            ToastUtils.showLong("催促认证成功");
        });
        // After a review succeeds, the whole user is fetched again so the new labels appear.
        mViewModel.getReviewSuccess().observe(this, aBoolean -> {
            requestUserInfo();
        });

        // This is a second observer on the same LiveData as the one above, so both run on each
        // result; this one shows the returned string itself.
        mViewModel.getUrgedMessageSuccess().observe(this, string -> {
            ToastUtils.showLong(string);
            dismissProgressView();
        });
        mViewModel.getLoveSuccess().observe(this, integer -> {
            dismissProgressView();
            // Toggles locally: 0 becomes 1 and any other value becomes 0. The header is then
            // redrawn with no new request.
            entity.is_like = entity.is_like == 0 ? 1 : 0;
            personHeadViewHolder.setData(entity, false);

        });
        mViewModel.getFocusSuccess().observe(this, integer -> {
            dismissProgressView();
            entity.is_focus = entity.is_focus == 0 ? 1 : 0;
            personHeadViewHolder.setData(entity, false);

        });
        mViewModel.getUserBlackSuccess().observe(this, integer -> {
            dismissProgressView();
            // A value of 1 shows the "added" toast and anything else shows the "removed" toast.
            // The reload then updates is_block, which decides the first bottom-sheet option.
            ToastUtils.showLong(integer == 1 ? "已加入黑名单" : "已移除黑名单");
            requestUserInfo();
        });
        mViewModel.getSendMessageSuccess().observe(this, integer -> {
            dismissProgressView();
        });
        // This CommonViewModel is the one behind getRealTimeData, which onResume and the button
        // handlers call.
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        commonViewModel.getUser().observe(this, user -> {
            dismissProgressView();
            realUserData = user;
        });

        // Branches first on isOk, then on response.code "1", "2", "3" and "4", then on the message
        // text. Each case opens a dialog, opens another screen, or falls back to error.
        mViewModel.getContactInformationEntityJson().observe(this, response -> {
            dismissProgressView();

            if (response.isOk()) {
                // One line is added per non-empty field, in a fixed order. For example, tel "123"
                // and qq "456" give "电话：123" and "QQ：456". If every field is empty, a toast is
                // shown and no dialog opens.
                List<String> list = Lists.newArrayList();
                ContactInformationEntity data = response.data;
                if (!TextUtils.isEmpty(data.tel)) {
                    list.add("电话：" + data.tel);

                }
                if (!TextUtils.isEmpty(data.tel2)) {
                    list.add("电话2：" + data.tel2);

                }
                if (!TextUtils.isEmpty(data.weixin)) {
                    list.add("微信：" + data.weixin);

                }
                if (!TextUtils.isEmpty(data.qq)) {
                    list.add("QQ：" + data.qq);

                }
                if (!TextUtils.isEmpty(data.email)) {
                    list.add("邮箱：" + data.email);

                }
                if (Lists.isEmpty(list)) {
                    ToastUtils.showShort("对方还没设置联系信息");
                    return;

                }
                DialogUtils.showTipDialog5(getBaseActivity(), "提示", IdsUtil.toStringLine(list), "确定", true, integer -> {
                });

            } else if (TextUtils.equals(response.code, "1")) {
                // token_num decides the button texts and whether the action buys tokens or retries
                // with a token.
                final ContactInformationEntity data = response.data;


                // When the message contains this phrase, the left button opens
                // ApplyContactFragment. The right button buys tokens when token_num is 0;
                // otherwise it retries the request.
                if (!TextUtils.isEmpty(response.msg) && response.msg.contains("可删除后再继续申请")) {
                    DialogUtils.showTipDialog3(getBaseActivity(), "查看限制", response.msg, "前往删除", data.token_num == 0 ? "立即购买" : "立即使用", false, integer -> {
                        IntentBuilder.Builder().startParentActivity(getActivity(), ApplyContactFragment.class);
                    }, integer -> {
                        if (data.token_num == 0) {
                            IntentBuilder.Builder().startParentActivity(getActivity(), TokenPrivilegeFragment.class);
                        } else {
                            showProgressView();
                            // The retry passes 3 as the second argument, while getContactInfo
                            // passes the target's sex.
                            mViewModel.getContactInformation(entity.getUserid(), 3, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());

                        }

                    });
                } else if (data.token_num == 0) {
                    // The message is extended with an HTML fragment that shows the token count in
                    // red, for example "...<br/><font color=#ff0000>当前令牌个数： 0<font/>".
                    DialogUtils.showTipDialog2(getBaseActivity(), "查看限制", response.msg + "<br/><font color=#ff0000>当前令牌个数： " + data.token_num + "<font/>", "立即购买", true, integer -> {
                        IntentBuilder.Builder().startParentActivity(getActivity(), TokenPrivilegeFragment.class);
                    });
                } else {

                    // With tokens left, "立即使用" repeats the request in the same way as the retry
                    // above.
                    DialogUtils.showTipDialog(getBaseActivity(), "查看限制", response.msg + "<br/><font color=#ff0000>当前令牌个数： " + data.token_num + "<font/>", "取消", "立即使用", true, integer -> {
                    }, integer -> {
                        showProgressView();
                        mViewModel.getContactInformation(entity.getUserid(), 3, IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());

                    });


                }


            } else if (TextUtils.equals(response.code, "2")) {


                // Opens the VIP page with KEY_TYPE 3; the contact-button path in initData uses 1
                // instead.
                IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);

            } else if (TextUtils.equals(response.code, "3")) {
                // For a VIP viewer this opens a private chat, after a confirm dialog if msg is
                // non-empty. A non-VIP goes to the VIP page. When realUserData is null, only a
                // refresh is requested and the user has to tap again.
                if (realUserData != null) {
                    if (realUserData.isVip()) {
                        if (!TextUtils.isEmpty(response.msg)) {
                            DialogUtils.showTipDialog(getBaseActivity(), "提示", response.msg, "取消", "前往聊天", true, integer -> {
                            }, integer -> {


                                ImRongHelper.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, entity.getUserid(), entity.nickname, null);

                            });
                        } else {
                            ImRongHelper.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, entity.getUserid(), entity.nickname, null);

                        }
                    } else {
                        IntentBuilder.Builder().putExtra("KEY_TYPE", 3).startParentActivity(getActivity(), OpeningVipFragment.class);
                    }
                } else {
                    commonViewModel.getRealTimeData();
                }

            } else if (TextUtils.equals(response.code, "4")) {
                DialogUtils.showTipDialog2(getBaseActivity(), "提示", response.msg, "确定", false, integer -> {
                });

            } else if (response.msg.contains("拒绝三次")) {
                DialogUtils.showTipDialog2(getBaseActivity(), "提示", response.msg, "确定", false, integer -> {
                });
            } else {
                // This is the one-argument error from the base class, not the two-argument
                // override below, so it does not change the blur overlay.
                error(response.msg);

            }
        });
        // Numbers each entry by its position. For example, ["a","b"] gives "红娘1: a" and "红娘2: b".
        // Equal entries each get their own number.
        // An empty or null list still opens the dialog, with an empty body.
        mViewModel.wxList.observe(this, strings -> {
            dismissProgressView();
            List<String> list = Lists.newArrayList();
            if (Lists.isNotEmpty(strings)) {
                for (int i = 0; i < strings.size(); i++) {
                    list.add("红娘" + (i + 1) + ": " + strings.get(i));
                }
            }
            // The numbered entries are joined with "<br/>", for example "红娘1: a<br/>红娘2: b".
            DialogUtils.showTipDialog4(getBaseActivity(), "请联系红娘", IdsUtil.toString(list, "<br/>"), "确定", false, integer -> {
            });

        });
        // This request is always made, even when the intent already supplied an entity, so the
        // page ends up showing server data.
        requestUserInfo();
    }

    private void requestUserInfo() {
        // The result arrives through the getUserInfoDetail observer registered in onViewCreated.
        mViewModel.userDetail(uid);
    }

    private BottomSheetDialog mSheetDialog;

    /**
     * A new dialog is built on every tap. The first option follows entity.is_block, and counts as
     * 0 when entity is still null.
     */
    private void createBottomSheet() {
        int block = 0;
        if (entity != null) {
            block = entity.is_block;
        }

        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(
                getActivity(),
                Lists.newArrayList(block == 0 ? "加入黑名单" : "移除黑名单", "举报", "反馈联系不上", "取消"),
                (adapter, view, position) -> {
                    BottomSheetMultipleItem item = (BottomSheetMultipleItem) adapter.getItem(position);
                    if (item != null) {
                        // Cases match on the displayed label text, so the list above and these
                        // cases must use the same strings.
                        switch (item.getItem()) {
                            case "加入黑名单":
                                // Adding to the blacklist asks for confirmation first; removing it
                                // acts at once.
                                DialogUtils.showTipDialog(getBaseActivity(), "提示", "加入黑名单，你将不再收到对方的消息，对方将无法访问你的主页，无法查看你的动态。", "取消", "确定", false, integer -> {
                                }, integer -> {

                                    showProgressView();
                                    mViewModel.userBlack(uid, 1);
                                });
                                mSheetDialog.dismiss();
                                break;
                            case "移除黑名单":
                                showProgressView();
                                mViewModel.userBlack(uid, 2);
                                mSheetDialog.dismiss();
                                break;
                            case "举报":
                                mSheetDialog.dismiss();
                                // A report value of 1 offers the previous report instead of a new
                                // one.
                                if (entity != null && entity.report == 1) {
                                    DialogUtils.showTipDialog(getBaseActivity(), "提示", "已经举报过此人、平台正在处理中", "取消", "查看上次举报", true, integer -> {
                                    }, integer -> {
                                        IntentBuilder.Builder()
                                                .putExtra("KEY_ID", uid)
                                                .startParentActivity(getActivity(), MyReportFragment.class);
                                    });

                                } else {
                                    IntentBuilder
                                            .Builder()
                                            .putExtra("KEY_ID", uid)
                                            .startParentActivity(getActivity(), ReportFragment.class);
                                }
                                break;
                            case "反馈联系不上":
                                IntentBuilder.Builder()
                                        .putExtra("KEY_ID", uid)
                                        .startParentActivity(getActivity(), FeedbackFragment.class);
                                mSheetDialog.dismiss();
                                break;

                            default:
                                mSheetDialog.dismiss();
                                break;
                        }
                    }
                });

    }

    /**
     * Each createView call appends to its parent, so the order of the calls below is the order on
     * screen.
     */
    private void initView() {

        mLinearLayout.setDividerDrawable(null);

        personHeadViewHolder = PersonHeadViewHolder.createView(mLinearLayout)
                .setExamVisible(true)
                .setAttentionClickAction(o -> {

                    showProgressView();
                    // The third argument is the requested state, the opposite of the current
                    // is_focus. The focus observer flips the local flag only after the request
                    // succeeds.
                    mViewModel.focus(entity.getUserid(), 0, entity.is_focus == 0 ? 1 : 0);
                })
                .setLikeClickAction(o -> {
                    showProgressView();
                    mViewModel.love(entity.getUserid(), 0, entity.is_like == 0 ? 1 : 0);
                })
                .setInvateClickAction(entity -> {
                    showProgressView();
                    mViewModel.urgedMessage(entity.getUserid(), "邀请您上传个人形象照片，想更多的了解您", "9", String.valueOf(entity.getSex()));
                })
                .setTimeClickAction(o -> {
                    // Only when hdtime is exactly this placeholder text does the tap open the VIP
                    // tab page; any other value does nothing.
                    if (TextUtils.equals(entity.hdtime, "最后活动时间")) {
                        IntentBuilder.Builder()
                                .startParentActivity(getActivity(), OpeningVipTabFragment.class);
                    }
                });
        soliloquyViewHolder = PersonalSoliloquyViewHolder.createView(mLinearLayout);
        soliloquyViewHolder.setMarginsWithDP(0f, 8f, 0f, 0f);

        dynamicPhotoViewHolder = PersonalDynamicPhotoViewHolder.createView(mLinearLayout);
        dynamicPhotoViewHolder.setMoreClickAction(o -> {
            PersonalDynamicFragment.start(getActivity(), entity.getUserid());

        }).setMarginsWithDP(0f, 8f, 0f, 0f);

        basicInfoViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setMarginsWithDP(0f, 8f, 0f, 0f);

        ageViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("年龄");
        loveStrViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("婚姻");
        arealViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("地区");
        heighViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("身高");
        eduViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("学历");
        fieldViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("单位");
        jobViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("职业");
        payStrViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("月薪");
        rongyuViewHolder = Personal2TextViewHolder.createView(basicInfoViewHolder.mLinearLayout).setTitle("荣誉");


        // Unlike the other containers, the detail container hides the invitation control.
        detailInfoViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setInvationVisible(false).setMarginsWithDP(0f, 8f, 0f, 0f);

        area3ViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("故乡");
        houseStrViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("住房情况");
        smokeViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("吸烟");
        drinkViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("喝酒");
        mingzuViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("民族");
        xinyangViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("信仰");
        dushengViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("独生");
        starViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("星座");
        zuoxiViewHolder = Personal2TextViewHolder.createView(detailInfoViewHolder.mLinearLayout).setTitle("作息习惯");


        loveInfoViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setMarginsWithDP(0f, 8f, 0f, 0f);

        fenjuViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("两地分居");
        duojiuViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("多久结婚");
        diaodongViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("工作调动");
        tongzhuViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("父母同住");
        hunliViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("期待婚礼形式");
        haiziViewHolder = Personal2TextViewHolder.createView(loveInfoViewHolder.mLinearLayout).setTitle("是否想要孩子");


        interestInfoViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setMarginsWithDP(0f, 8f, 0f, 0f);

        gexinViewHolder = Personal2TextViewHolder.createView(interestInfoViewHolder.mLinearLayout).setTitle("个性和性格");
        xinquViewHolder = Personal2TextViewHolder.createView(interestInfoViewHolder.mLinearLayout).setTitle("兴趣和爱好");
        dianshiViewHolder = Personal2TextViewHolder.createView(interestInfoViewHolder.mLinearLayout).setTitle("爱好的电视");
        zoumoViewHolder = Personal2TextViewHolder.createView(interestInfoViewHolder.mLinearLayout).setTitle("如何过周末");

        spouseRequireInfoViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setMarginsWithDP(0f, 8f, 0f, 0f);

        birthday1ViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("年龄");
        heightViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("身高");
        eduViewHolder1 = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("学历");
        payViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("月收入");
        loveViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("婚姻状况");
        area1ViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("地区");
        area3ViewHolder1 = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("故乡");
        yaoqiuViewHolder = Personal2TextViewHolder.createView(spouseRequireInfoViewHolder.mLinearLayout).setTitle("补充说明");


        // The picker offers six type-1 labels, chosen by whether the target's sex is 2. Four
        // type-2 labels are added when the logged-in user isVip or isSolder, giving ten.
        reviewViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout)
                .setTitle("点评展示").setReviewAction(o -> {
                    List<CommentEntity> mList = Lists.newArrayList();
                    if (entity.getSex() == 2) {
                        mList.add(new CommentEntity("很漂亮", 1));
                        mList.add(new CommentEntity("我喜欢", 1));
                        mList.add(new CommentEntity("想娶你", 1));
                        mList.add(new CommentEntity("女神", 1));
                        mList.add(new CommentEntity("文艺范", 1));
                        mList.add(new CommentEntity("大家闺秀", 1));
                        if (Global.getUser().isVip() || Global.getUser().isSolder()) {
                            mList.add(new CommentEntity("脾气坏", 2));
                            mList.add(new CommentEntity("有心机", 2));
                            mList.add(new CommentEntity("拜金", 2));
                            mList.add(new CommentEntity("照骗", 2));
                        }

                    } else {
                        mList.add(new CommentEntity("英姿飒爽", 1));
                        mList.add(new CommentEntity("帅气", 1));
                        mList.add(new CommentEntity("很优秀", 1));
                        mList.add(new CommentEntity("有才华", 1));
                        mList.add(new CommentEntity("愿嫁你", 1));
                        mList.add(new CommentEntity("心动男神", 1));
                        if (Global.getUser().isVip() || Global.getUser().isSolder()) {
                            mList.add(new CommentEntity("不真诚", 2));
                            mList.add(new CommentEntity("骗感情", 2));
                            mList.add(new CommentEntity("资料有假", 2));
                            mList.add(new CommentEntity("流氓", 2));
                        }

                    }
                    // Each chosen label is encoded as "name,type" and joined with ";". For
                    // example, 很漂亮 and 拜金 give "很漂亮,1;拜金,2".
                    DialogUtils.showLabelDialog(getBaseActivity(), "点评", mList, datas -> {
                        List<String> names = Lists.newArrayList();
                        for (CommentEntity item : datas) {
                            names.add(item.name + "," + item.type);
                        }
                        showProgressView();
                        mViewModel.review(entity.getUserid(), IdsUtil.toString(names, ";"));
                    });
                }).setMarginsWithDP(0f, 8f, 0f, 0f);
        labelViewHolder = TagGroupViewHolder.createView(reviewViewHolder.mLinearLayout);


        giftViewHolder = (PersonalInfoContainerViewHolder) PersonalInfoContainerViewHolder.createView(mLinearLayout).setReviewVisible(false).setMarginsWithDP(0f, 8f, 0f, 0f);
        // The grid has four columns with nested scrolling off, so it scrolls along with the page.
        RecyclerView recyclerView = RecyclerViewHolder.createView(giftViewHolder.mLinearLayout).getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // A send entry shows only the "送TA礼物" text and loads no image. Other entries load item.img
        // and show name then count, for example "玫瑰3个".
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<>(R.layout.item_gift_layout, (helper, item) -> {
            ImageView view = helper.getView(R.id.image1);
            if (!item.isSend()) {
                GlideImageLoader.getInstance().displayImage(view.getContext(), item.img, view);
                helper.setText(R.id.text1, item.name + item.count + "个");
            } else {
                helper.setText(R.id.text1, "送TA礼物");

            }
            // A click subscription is attached on every bind, and only send entries respond. They
            // open SelectGiftFragment tagged "SEND_GIFT", the same tag
            // onMessageEvent(MessageEntity) checks.
            RxUtil.click(helper.itemView).subscribe(o -> {
                if (item.isSend()) {
                    IntentBuilder.Builder()
                            .putExtra("KEY_TAG", "SEND_GIFT")
                            .putExtra("userId", uid)
                            .startParentActivity(getActivity(), SelectGiftFragment.class);
                }


            });

        }));
    }

    /**
     * Called with the intent's entity and again with each detail response. A null user leaves
     * everything unchanged.
     */
    private void initData(UserEntity user) {
        if (user == null) {
            return;
        }
        this.entity = user;

        // The button row created at the end of this method is the only other view it adds to
        // mLlContent, so removing index 1 keeps later calls from stacking a second row.
        if (mLlContent.getChildCount() > 1) {
            mLlContent.removeViewAt(1);
        }

        personHeadViewHolder.setData(user, false);
        soliloquyViewHolder.setContent(user.aboutus, user.dianping);
        dynamicPhotoViewHolder.setImageAndContent(user.circle != null ? user.circle.imgs : "", user.circle != null ? user.circle.content : "");
        // The title shows the count getInputNum returns for these nine values against a fixed 9.
        int inputNum1 = entity.getInputNum(entity.age, entity.getLoveStr(), entity.area1, String.valueOf(entity.heigh), entity.getEduStr(), entity.getFieldStr(), entity.getJobStr(), entity.getPayStr(), entity.rongyu);
        basicInfoViewHolder.setTitle("基本资料（" + inputNum1 + "/9）");
        // An empty age shows "未填写"; otherwise "28" becomes "28岁".
        ageViewHolder.setContent(TextUtils.isEmpty(user.age) ? "未填写" : user.age + "岁");
        loveStrViewHolder.setContent(entity.getLoveStr());
        // The region is area1 and area2 joined by a space, or "未填写" when area1 is empty.
        arealViewHolder.setContent(TextUtils.isEmpty(user.area1) ? "未填写" : user.area1 + " " + user.area2);
        // Height is always shown with "cm", even for 0.
        heighViewHolder.setContent(String.valueOf(entity.heigh) + "cm");
        eduViewHolder.setContent(user.getEduStr());
        fieldViewHolder.setContent(entity.getFieldStr());
        jobViewHolder.setContent(user.getJobStr());
        payStrViewHolder.setContent(user.getPayStr());
        rongyuViewHolder.setContent(TextUtils.isEmpty(user.rongyu) ? "未填写" : user.rongyu);


        int inputNum2 = entity.getInputNum(user.area3, user.getHouseStr(), user.getSmokeStr(), user.getDrinkStr(), user.getMingzuStr(), user.getXinyangStr(), user.getDushengStr(), user.getStarStr(), user.getZuoxiStr());
        detailInfoViewHolder.setTitle("详细资料（" + inputNum2 + "/9）");
        // Unlike the basic region row, this row has no empty check, so area3 and area4 are joined
        // as they are.
        area3ViewHolder.setContent(user.area3 + " " + user.area4);
        houseStrViewHolder.setContent(user.getHouseStr());
        smokeViewHolder.setContent(user.getSmokeStr());
        drinkViewHolder.setContent(user.getDrinkStr());
        mingzuViewHolder.setContent(user.getMingzuStr());
        xinyangViewHolder.setContent(user.getXinyangStr());
        dushengViewHolder.setContent(user.getDushengStr());
        starViewHolder.setContent(user.getStarStr());
        zuoxiViewHolder.setContent(user.getZuoxiStr());


        int inputNum4 = entity.getInputNum(user.getFenjuStr(), user.getDiaodongStr(), user.getDuojiuStr(), user.getTongzhuStr(), user.getHunliStr(), user.getHaiziStr());
        loveInfoViewHolder.setTitle("爱情规划（" + inputNum4 + "/6）");
        fenjuViewHolder.setContent(user.getFenjuStr());
        duojiuViewHolder.setContent(user.getDuojiuStr());
        diaodongViewHolder.setContent(user.getDiaodongStr());
        tongzhuViewHolder.setContent(user.getTongzhuStr());
        hunliViewHolder.setContent(user.getHunliStr());
        haiziViewHolder.setContent(user.getHaiziStr());


        int inputNum5 = entity.getInputNum(user.gexin, user.xinqu, user.dianshi, user.zhoumo);
        interestInfoViewHolder.setTitle("兴趣生活（" + inputNum5 + "/4）");
        gexinViewHolder.setContent(TextUtils.isEmpty(user.gexin) ? "未填写" : user.gexin);
        xinquViewHolder.setContent(TextUtils.isEmpty(user.xinqu) ? "未填写" : user.xinqu);
        dianshiViewHolder.setContent(TextUtils.isEmpty(user.dianshi) ? "未填写" : user.dianshi);
        zoumoViewHolder.setContent(TextUtils.isEmpty(user.zhoumo) ? "未填写" : user.zhoumo);


        // When require is null, the whole block is skipped and the partner section keeps whatever
        // it showed before.
        UserRequireEntity require = entity.require;

        if (require != null) {


            int inputNum3 = entity.getInputNum(require.birthday1, require.heigh1, require.getEduStr(), require.getPayStr(), require.getLoveStr(), require.area1, require.area3, require.yaoqiu);
            spouseRequireInfoViewHolder.setTitle("择偶要求（" + inputNum3 + "/8）");
            birthday1ViewHolder.setContent(TextUtils.isEmpty(require.birthday1) ? "未填写" : require.getBirthday());
            heightViewHolder.setContent(TextUtils.isEmpty(require.heigh1) ? "未填写" : require.getHeigh());
            eduViewHolder1.setContent(require.getEduStr());
            payViewHolder.setContent(require.getPayStr());
            loveViewHolder.setContent(require.getLoveStr());
            area1ViewHolder.setContent(TextUtils.isEmpty(require.area1) ? "未填写" : require.area1 + " " + require.area2);
            area3ViewHolder1.setContent(TextUtils.isEmpty(require.area3) ? "未填写" : require.area3 + " " + require.area4);
            yaoqiuViewHolder.setContent(TextUtils.isEmpty(require.yaoqiu) ? "未填写" : require.yaoqiu);


        }

        // Review controls appear only when the target's sex differs from the logged-in user's and
        // the profile is not the user's own.
        reviewViewHolder.setReviewVisible(Global.getUser().getSex() != entity.getSex() && !TextUtils.equals(entity.getUserid(), Global.getUser().getUserid()));
        labelViewHolder.setTags(user.labels);
        giftViewHolder.setTitle("礼物（已收到的" + Utils.getInteger(entity.giftCount) + "份礼物）");
        RecyclerView recyclerView = RecyclerViewHolder.createView(giftViewHolder.mLinearLayout).getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<GiftEntity> data1 = Lists.newArrayList();
        // other users' pages start with a "send gift" entry
        if (!TextUtils.equals(Global.getUser().getUserid(), entity.getUserid())) {
            data1.add(new GiftEntity().setSend(true));
        }
        if (Lists.isNotEmpty(entity.gift)) {
            data1.addAll(entity.gift);
        }
        // setNewData replaces the grid items with the optional send entry followed by the received
        // gifts.
        commonAdapter.setNewData(data1);

        // No button row is built if sex or id is missing, if the profile is the user's own, or if
        // both users share a sex and neither grade is "10". For example, two users of the same
        // sex, both of grade "3", get no buttons.
        if (user.sex == null || user.id == null) {
            return;
        }
        if (TextUtils.equals(user.getUserid(), Global.getUser().getUserid())) {
            return;
        }
        if (user.sex.equals(Global.getUser().sex) && !user.grade.equals("10") && !Global.getUser().grade.equals("10")) {
            return;
        }
        ThreeButtonViewHolder.createView(mLlContent, "牵红线", "发消息", "直接联系").setButton1Action(o -> {
            if (realUserData != null) {
                // A viewer with grade "8" fetches the matchmaker list, which the wxList observer
                // shows. Any other grade goes to the VIP page with KEY_TYPE 1.
                if (TextUtils.equals(realUserData.grade, "8")) {
                    showProgressView();
                    mViewModel.getWx();

                } else {
                    IntentBuilder.Builder()
                            .putExtra("KEY_TYPE", 1)
                            .startParentActivity(getActivity(), OpeningVipFragment.class);
                }
            } else {
                commonViewModel.getRealTimeData();
            }


        }).setButton2Action(o -> {
            if (realUserData != null) {

                // The photo check reads Global.getUser, not realUserData. Without photo_s, the
                // user is sent to upload a head photo before any chat.
                if (TextUtils.isEmpty(Global.getUser().photo_s)) {
                    DialogUtils.createUploadImageTipDialog(getBaseActivity(), integer -> {
                        IntentBuilder.Builder().putExtra("KEY_KEY", "show_upload_head").startParentActivity(getActivity(), MyInfoFragment.class);
                    });

                } else {
                    if (realUserData.isVip()) {
                        ImRongHelper.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, user.getUserid(), user.nickname, null);
                    } else {
                        IntentBuilder.Builder().startParentActivity(getActivity(), OpeningVipTabFragment.class);
                    }
                }

            } else {
                commonViewModel.getRealTimeData();
            }
        }).setButton3Action(o -> {

            // This same-sex check uses the logged-in user from Global; getContactInfo repeats it
            // against realUserData.
            if (user.getSex() == Global.getUser().getSex()) {
                ToastUtils.showShort("不能查看同性联系方式。");
                return;
            }
            getContactInfo(realUserData, user);

        }).setMarginsWithDP(0f, 8f, 0f, 0f);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes realUserData every time the page returns to the foreground, so the button
        // gates use the latest record.
        commonViewModel.getRealTimeData();
    }

    /**
     * Checks run in order: a missing record triggers a refresh, a non-VIP viewer is sent to the
     * VIP page, grade "10" and same-sex targets are refused with a toast. Only then is the request
     * sent with the target's sex.
     */
    private void getContactInfo(UserEntity realUserData, UserEntity user) {

        if (realUserData == null) {
            commonViewModel.getRealTimeData();
            return;
        }
        if (!realUserData.isVip()) {
            IntentBuilder.Builder().startParentActivity(getActivity(), OpeningVipTabFragment.class);
            return;
        }

        if (TextUtils.equals(user.grade, "10")) {
            ToastUtils.showShort("不能查看管理员联系方式。");
            return;
        }
        if (realUserData.getSex() == user.getSex()) {
            ToastUtils.showShort("不能查看同性联系方式。");
            return;
        }

        showProgressView();
        mViewModel.getContactInformation(user.getUserid(), user.getSex(), IPUtil.getIPAddress(getActivity()), DeviceUtils.getAndroidID());
    }

    /**
     * Any non-null report event shows a toast and reloads the user, which updates the report flag
     * the bottom sheet reads.
     */
    @Subscribe
    public void onMessageEvent(UserReportEvent event) {
        if (event != null) {
            ToastUtils.showLong("举报成功");
            requestUserInfo();
        }


    }

    /**
     * Any non-null feedback event shows a toast and reloads the user.
     */
    @Subscribe
    public void onMessageEvent(UserFeedbackEvent event) {
        if (event != null) {
            ToastUtils.showLong("反馈成功");
            requestUserInfo();
        }


    }

    /**
     * Code "-3" shows the blur overlay and a toast. Any other error code hides the overlay if it
     * exists.
     */
    @Override
    public void error(String code, String msg) {
        super.error(code, msg);
        if (TextUtils.equals(code, "-3")) {
            showBlurView();
            ToastUtils.showLong("您已被对方拉黑，无法查看");
        } else {
            hiddenBlurView();
        }
    }

    /**
     * The overlay is inflated once into the host activity's content view; later calls only make it
     * visible again. If the content view is null, nothing is shown.
     */
    private void showBlurView() {
        if (null == mBlurView) {
            ViewGroup contentView = ((FragmentParentActivity) getActivity()).getContentView();
            if (contentView != null) {
                mBlurView = getLayoutInflater().inflate(R.layout.item_blurview, contentView, false);
                contentView.addView(mBlurView);
                mBlurView.setVisibility(View.VISIBLE);
            }
        } else {
            mBlurView.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenBlurView() {
        if (mBlurView != null) {
            mBlurView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder is released only if it was set.
        if (mPersonalIntroduceViewHolder != null) {
            mPersonalIntroduceViewHolder.onDistory();
        }
    }


    /**
     * Runs on the main thread and acts only on events tagged "SEND_GIFT". It stamps the sender's
     * id, send state 5 and the current time in milliseconds as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity event) {
        if (TextUtils.equals(event.tag, "SEND_GIFT")) {
            event.uid = Global.getUser().getUserid();
            event.setSendState(5);
            event.c_time = "" + Calendar.getInstance().getTimeInMillis();
            showProgressView();
            // user_grade stays 3 unless both realUserData and entity are present. It becomes 1
            // when the viewer or the shown uid is "1", otherwise 2 when either side's grade is
            // "10". For example, viewer "1" gives 1.
            int user_grade = 3;
            if (realUserData != null && entity != null) {
                if (TextUtils.equals(Global.getUser().getUserid(), "1") || TextUtils.equals(uid, "1")) {
                    user_grade = 1;
                } else {


                    if (TextUtils.equals(realUserData.grade, "10") || TextUtils.equals(entity.grade, "10")) {
                        user_grade = 2;
                    } else {
                        user_grade = 3;
                    }

                }
            }
            // The grade and event type are sent as strings, with 0 passed before the price.
            mViewModel.sendMessage(uid, event.content, event.img, event.name, String.valueOf(user_grade), String.valueOf(event.type), 0, event.price);


        }

    }


}
