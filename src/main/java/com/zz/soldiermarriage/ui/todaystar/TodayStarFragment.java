/*
 * Screen for buying star-list display with LOVE coins. It shows a banner, a balance row with a
 * recharge button, three purchase rows for 30, 7 and 1 days, and an explanation block. PayUtil is
 * created in onAttach, initialised in onViewCreated and released in onDestroyView. The price
 * request feeds two observers: one builds the purchase rows, and the other keeps the PriceEntity
 * that the recharge button passes to LoveCoinFragment. User data from CommonViewModel supplies the
 * grade check and the balance, and it is refreshed on resume and after each successful payStar.
 */
package com.zz.soldiermarriage.ui.todaystar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.mine.lovecoin.LoveCoinFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.PayViewModel;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.PayUtil;
import com.zz.soldiermarriage.viewholder.BannerViewHolder;
import com.zz.soldiermarriage.viewholder.BuyStarViewHolder;
import com.zz.soldiermarriage.viewholder.VipPriceViewHolder;

public class TodayStarFragment extends BaseConfigFragment<PayViewModel> {
    private VipPriceViewHolder mVipPriceViewHolder;
    private PayUtil mPayUtil;
    PriceEntity priceEntity;
    UserEntity mEntity;
    CommonViewModel commonViewModel;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PayViewModel.class, this.getClass().getCanonicalName());
        mPayUtil = new PayUtil(mViewModel, this);//支付工具类
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases PayUtil together with the view, as the counterpart of initPay in onViewCreated.
        mPayUtil.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPayUtil.initPay();
        setTitle("征婚明星榜");

        mViewModel.getPrice();

        // The purchase rows are built from whatever price data arrives here; a null entity adds
        // nothing.
        mViewModel.price.observe(this, entity -> {
            dismissProgressView();
            initViewData(entity);
        });
        final BannerViewHolder bannerViewHolder = BannerViewHolder.createView(getActivity()).setClickedAction(entity -> {
            LogUtil.print(entity);
            // Type "1" banners do nothing, "2" opens content as a URL in a web view and "3" shows
            // content as text in H5TxtFragment; empty content is ignored in every case.
            if (TextUtils.equals(entity.type, "1")) {
                //没用
                return;
            }

            if (TextUtils.equals(entity.type, "2")) {
                //url
                if (!TextUtils.isEmpty(entity.content)) {
                    WebViewActivity.startWebView(getActivity(), entity.content, "详情");
                }
            } else if (TextUtils.equals(entity.type, "3")) {
                //文字
                if (!TextUtils.isEmpty(entity.content)) {
                    IntentBuilder.Builder().putExtra("KEY_TITLE", "详情").putExtra("KEY_DATA", entity.content).startParentActivity(getActivity(), H5TxtFragment.class);
                }
            }
        });
        mLinearLayout.addView(bannerViewHolder.itemView);
        mLinearLayout.setDividerDrawable(null);

        mVipPriceViewHolder = (VipPriceViewHolder) VipPriceViewHolder.createView(mLinearLayout).setMonth("可用LOVE币").setPrice("0个").setButtonAction(v -> {//充值按钮
            // Recharge is ignored until the second price observer has stored priceEntity.
            if (priceEntity == null) {
                return;
            }
            IntentBuilder.Builder()
                    .putExtra("priceEntity", priceEntity)
                    .startParentActivity(getActivity(), LoveCoinFragment.class);

        }).setButtonText("充值").setMarginsWithDP(16, 16, 16, 0);

        commonViewModel = CommonViewModel.registerSingleViewModel(this);

        showProgressView();
        // The progress view shown just above is hidden when the advert list arrives, and the
        // banner is then filled with it.
        commonViewModel.adverts(4);
        commonViewModel.adverts.observe(this, entities -> {
            dismissProgressView();
            bannerViewHolder.updateBannerData(entities);
        });

        commonViewModel.getUser().observe(this, entity -> {//获取用户信息
            mEntity = entity;
            // The balance is shown as loveb followed by the unit, so 120 gives "120个".
            mVipPriceViewHolder.setPrice(entity.loveb + "个");
        });

        mViewModel.payStar.observe(this, aBoolean -> {
            dismissProgressView();
            ToastUtils.showShort("购买成功");
            // After a successful purchase the user data is requested again so that the balance row
            // updates.
            commonViewModel.getRealTimeData();//刷新金额
        });

        mViewModel.price.observe(this, priceEntity1 -> {
            dismissProgressView();
            priceEntity = priceEntity1;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again whenever the screen resumes, for example after returning
        // from LoveCoinFragment.
        commonViewModel.getRealTimeData();//刷新金额
    }

    private void showPayDialog(final int tag, final double price) {
        DialogUtils.showPaymentDialog(getBaseActivity(), aBoolean -> {
            // Choice 0 pays by Alipay with the price as a string; any other choice shows progress
            // and starts a WeChat payment with 2 as the first argument and an empty third
            // argument.
            if (aBoolean == 0) {//支付宝
                mViewModel.alipays(tag, String.valueOf(price));
            } else {
                showProgressView();
                mViewModel.wxpays(2, tag, "", String.valueOf(price));
            }
        });
    }


    private void initViewData(final PriceEntity entity) {
        if (null == entity) return;
        // Each row takes a day count with its new and old prices; its click sends payStar 3, 2 or
        // 1 for 30, 7 or 1 days respectively.
        BuyStarViewHolder.createView(mLinearLayout, "个", 30, entity.thirtyDayNew, entity.thirtyDayOld).addClickAction(v -> {
            // Without user data a tap only requests it, so the user has to tap again once it has
            // arrived.
            if (mEntity == null) {
                commonViewModel.getRealTimeData();//刷新金额
                return;
            }

            // The grade is parsed to an integer and must be above 4; for example, "4" is refused
            // with a toast and "5" goes on to payStar.
            if (Utils.getInteger(mEntity.grade) <= 4) {
                ToastUtils.showShort("抱歉：已办理高级会员的用户才能购买展示。");
                return;
            }
            showProgressView();
            mViewModel.payStar(3);

        }).setMarginsWithDP(16, 16, 16, 16);

        BuyStarViewHolder.createView(mLinearLayout, "个", 7, entity.sevenDayNew, entity.sevenDayOld).addClickAction(v -> {

            if (mEntity == null) {
                commonViewModel.getRealTimeData();//刷新金额
                return;
            }

            if (Utils.getInteger(mEntity.grade) <= 4) {
                ToastUtils.showShort("抱歉：已办理高级会员的用户才能购买展示。");
                return;
            }
            showProgressView();
            mViewModel.payStar(2);

        }).setMarginsWithDP(16, 0, 16, 16);

        BuyStarViewHolder.createView(mLinearLayout, "个", 1, entity.oneDayNew, entity.oneDayOld).addClickAction(v -> {

            if (mEntity == null) {
                commonViewModel.getRealTimeData();//刷新金额
                return;
            }

            if (Utils.getInteger(mEntity.grade) <= 4) {
                ToastUtils.showShort("抱歉：已办理高级会员的用户才能购买展示。");
                return;
            }

            showProgressView();
            mViewModel.payStar(1);

        }).setMarginsWithDP(16, 0, 16, 16);

        // The explanation block is appended after the three rows, so it sits at the bottom of the
        // container.
        mLinearLayout.addView(CommonViewHolder.inflater(mLinearLayout, R.layout.item_buy_star_explain_layout));//说明
    }

}
