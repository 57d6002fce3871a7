/*
 * Builds a token-privilege page inside the base linear layout: a banner, the current token count,
 * the LOVE coin balance with a top-up button, three token purchase cards and an explanation block.
 * Price data from PayViewModel creates the purchase cards once it arrives, while CommonViewModel
 * supplies banners and the user's counts. A purchase goes through getToken, and its success
 * triggers a fresh user load so the counts on screen update. Views are appended in the order they
 * are created, which sets their top-to-bottom order.
 */
package com.zz.soldiermarriage.ui.mine.tokenprivilege;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.ui.mine.lovecoin.LoveCoinFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.PayViewModel;
import com.zz.soldiermarriage.viewholder.BannerViewHolder;
import com.zz.soldiermarriage.viewholder.BuyStarViewHolder;
import com.zz.soldiermarriage.viewholder.ContainerViewHolder;
import com.zz.soldiermarriage.viewholder.FunctionExplainViewHolder;
import com.zz.soldiermarriage.viewholder.OneTextViewHolder;
import com.zz.soldiermarriage.viewholder.TwoTextViewHolder;
import com.zz.soldiermarriage.viewholder.VipPriceViewHolder;

/**
 * 令牌特权
 */

public class TokenPrivilegeFragment extends BaseConfigFragment<PayViewModel> {

    /**
     * Shared view model registered for this fragment; supplies banners and user data.
     */
    CommonViewModel commonViewModel;
    /**
     * Last price data, set by initViewData and passed to the top-up screen; null until prices
     * arrive.
     */
    private PriceEntity priceEntity;
    BannerViewHolder viewHolder;
    TwoTextViewHolder mTwoTextViewHolder;
    VipPriceViewHolder mVipPriceViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(PayViewModel.class, this.getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("令牌特权");
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        viewHolder = BannerViewHolder.createView(getActivity());
        mLinearLayout.addView(viewHolder.itemView);
        // Removes the layout's divider drawable; sections are spaced by their margins instead.
        mLinearLayout.setDividerDrawable(null);

        ContainerViewHolder mContainerViewHolder = ContainerViewHolder.createView(mLinearLayout);
        // The "0个" text is a placeholder until the user data observer writes token_num.
        mTwoTextViewHolder = TwoTextViewHolder.createView(mContainerViewHolder.getItemView())
                                           .setText1("我当前的令牌个数：")
                                           .setText2("0个");

        mVipPriceViewHolder = (VipPriceViewHolder) VipPriceViewHolder.createView(mLinearLayout)
                                                                     .setMonth("可用LOVE币")
                                                                     .setPrice("0个币")
                                                                     .setButtonText("充值")
                                                                     .setButtonAction(o -> {
                                                                         // Opens the LOVE coin screen with the cached price
                                                                         // data, which is still null if the button is tapped
                                                                         // before prices load.
                                                                         IntentBuilder.Builder()
                                                                                      .putExtra("priceEntity", priceEntity)
                                                                                      .startParentActivity(getActivity(), LoveCoinFragment.class);
                                                                     }).setMarginsWithDP(16,
                        16,
                        16,
                        0);

        // Progress shown for the price request; the price observer dismisses it.
        showProgressView();
        mViewModel.getPrice();

        // Each price emission builds the purchase cards through initViewData.
        mViewModel.price.observe(this, priceEntity -> {
            dismissProgressView();
            initViewData(priceEntity);
        });

        //我当前令牌和币个数
        showProgressView();
        // A second progress view for the banner request, dismissed by the banners observer.
        commonViewModel.banner();

        commonViewModel.getUser().observe(this, entity-> {
            // Fills both placeholders; for example token_num 5 and loveb 20 read "5个" and "20个币".
            mTwoTextViewHolder.setText2(entity.token_num+"个");
            mVipPriceViewHolder.setPrice(entity.loveb + "个币");
        });

        commonViewModel.getBanners().observe(this, models-> {
            dismissProgressView();
            this.viewHolder.updateBannerData(models);
        });

        // Purchase succeeded: confirm it and reload user data so the getUser observer refreshes
        // both counts.
        mViewModel.getToken.observe(this, data-> {
            dismissProgressView();
            ToastUtils.showShort("购买成功");
            this.commonViewModel.getRealTimeData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user data on each resume, so the counts reflect a top-up made on the LOVE coin
        // screen.
        commonViewModel.getRealTimeData();
    }

    /**
     * Appends three purchase cards, then the explanation block, below the views already in the
     * layout, and keeps the price data for the top-up button.
     */
    private void initViewData(PriceEntity priceEntity) {
        this.priceEntity = priceEntity;
        // The cards pass 10, 3 and 1 as their count with the hundred-, fifty- and ten-token
        // prices, and call getToken with 3, 2 and 1 in that order.
        BuyStarViewHolder.createView(mLinearLayout,
                "个令牌",
                "个币",
                10,
                priceEntity.hundredTokenNew,
                priceEntity.hundredTokenOld).addClickAction(o -> {
                                                                             // The grade is checked as a substring of "6,7,8":
                                                                             // "7" passes and "5" fails; a failing grade gets a
                                                                             // toast and no request.
                                                                             if ("6,7,8".contains(Global.getUser().grade)) {
                                                                                 showProgressView();
                                                                                 this.mViewModel.getToken(3);
                                                                             } else {
                                                                                 ToastUtils.showLong("本特权需先开通会员后才能购买并搭配使用");
                                                                             }
                                                                         })
                .setMarginsWithDP(16, 16, 16, 16);
        BuyStarViewHolder.createView(mLinearLayout,
                "个令牌",
                "个币",
                3,
                priceEntity.fiftyTokenNew,
                priceEntity.fiftyTokenOld).addClickAction(o -> {
                                                                            if ("6,7,8".contains(Global.getUser().grade)) {
                                                                                showProgressView();
                                                                                this.mViewModel.getToken(2);
                                                                            } else {
                                                                                ToastUtils.showLong("本特权需先开通会员后才能购买并搭配使用");
                                                                            }
                                                                        })
                .setMarginsWithDP(16, 0, 16, 16);
        BuyStarViewHolder.createView(mLinearLayout,
                "个令牌",
                "个币",
                1,
                priceEntity.tenTokenNew,
                priceEntity.tenTokenOld).addClickAction(o -> {
                                                                              if ("6,7,8".contains(Global.getUser().grade)) {
                                                                                  showProgressView();
                                                                                  this.mViewModel.getToken(1);
                                                                              } else {
                                                                                  ToastUtils.showLong("本特权需先开通会员后才能购买并搭配使用");
                                                                              }
                                                                          })
                .setMarginsWithDP(16, 0, 16, 16);

        // A new container after the cards holds the privilege title and one numbered explanation
        // item.
        ContainerViewHolder mContainerViewHolder = ContainerViewHolder.createView(mLinearLayout);
        OneTextViewHolder.createView(mContainerViewHolder.getItemView(), "令牌特权")
                         .setMarginsWithDP(0, 0, 0, 16);
        FunctionExplainViewHolder.createView(mContainerViewHolder.getItemView())
                                 .setPostion("1")
                                 .setTitle("联系方式获得")
                                 .setExplain("联系异性时受到数量或时间限制时，可使用令牌突破限制；");
    }
}
