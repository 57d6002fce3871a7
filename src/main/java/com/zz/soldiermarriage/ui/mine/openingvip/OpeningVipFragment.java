/*
 * Shows the purchase page for one VIP tier, chosen by type 1, 2 or 3, and starts Alipay or WeChat
 * payment for it. onAttach creates a PayViewModel and the PayUtil that wraps it. onViewCreated
 * then requests the price and banners, observes the payment replies and adds the banner. When the
 * price arrives, initViewData appends the price rows and explanations, and each buy button opens
 * the pay dialog. The request it sends comes back through the mWXPrepay or alypayInfo observers,
 * which start the SDK payment, and a PaySuccessEvent from EventBus then either shows a tip dialog
 * and closes the page or refreshes messages.
 */
package com.zz.soldiermarriage.ui.mine.openingvip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Constants;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.VipViewEntity;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.event.ModifyInfoEvent;
import com.zz.soldiermarriage.event.PaySuccessEvent;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.PayUtil;
import com.zz.soldiermarriage.viewholder.BannerViewHolder;
import com.zz.soldiermarriage.viewholder.ContainerViewHolder;
import com.zz.soldiermarriage.viewholder.FunctionExplainViewHolder;
import com.zz.soldiermarriage.viewholder.FunctionExplainViewHolder2;
import com.zz.soldiermarriage.viewholder.OneTextViewHolder;
import com.zz.soldiermarriage.viewholder.VipPriceViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpeningVipFragment extends BaseConfigFragment<PayViewModel> {
    /**
     * Stays null until the first price arrives, and onMessageEvent ignores payment events until
     * then.
     */
    private PriceEntity mPriceEntity;
    private PayUtil mPayUtil;
    private CommonViewModel commonViewModel;
    /**
     * 1, 2 or 3 selects the tier's prices, explanation and privilege list. Any other value,
     * including the intent default 0, gets no price rows and no conditions block.
     */
    int type;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is used only for the
     * delayed finish calls after a payment.
     */
    private Handler handler= new Handler(Looper.myLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model has to exist before PayUtil, which receives mViewModel. onAttach runs
        // before onViewCreated, so it is ready there. Each tier has its own, so one tap in the tab
        // host starts one payment, not one per tier.
        initViewModel(PayViewModel.class, getClass().getCanonicalName() + (getArguments() != null ? getArguments().getInt("type") : ""));
        mPayUtil = new PayUtil(mViewModel, this);
    }

    /**
     * The type goes into the arguments so that the view-model key in onAttach and the type read in
     * onViewCreated see the same value, also after the fragment is recreated.
     */
    public static OpeningVipFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        OpeningVipFragment fragment = new OpeningVipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called only on the intent path. A type outside 1 to 3 leaves the title as it was.
     */
    private void setTitleByType(int type) {
        if (type == 1) {
            setTitle("钻石会员");
        } else if (type == 2) {
            setTitle("白金会员");
        } else if (type == 3) {
            setTitle("诚信会员");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initPay in onViewCreated. PayUtil itself lives from onAttach, so both calls
        // run again if the view is recreated.
        mPayUtil.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPayUtil.initPay(false, 1);

        // The price, WeChat prepay, Alipay and banner observers each dismiss this, so whichever
        // result comes first hides it.
        showProgressView();

        mViewModel.getPrice();
        mViewModel.price.observe(this, priceEntity -> {
            dismissProgressView();
            this.mPriceEntity = priceEntity;
            initViewData(this.mPriceEntity);
        });

        // Arguments are set when the page is hosted as a tab, where the tab host supplies the
        // titles. Without them the type comes from the starting intent and the title is set here.
        if(this.getArguments() != null) {
            type = this.getArguments().getInt("type");
        } else {
            type = this.getIntent().getIntExtra("KEY_TYPE", 0);
            setTitleByType(type);
        }

        // The prepay reply follows the WeChat branch of showPayDialog, which showed the progress
        // view that is hidden here.
        mViewModel.mWXPrepay.observe(this, wxPrepayEntity -> {
            dismissProgressView();
            this.mViewModel.weixinPay(wxPrepayEntity);
        });

        mViewModel.alypayInfo.observe(this, s -> {
            dismissProgressView();
            this.mViewModel.alipay(s, getBaseActivity());
        });

        // paySave is sent with 1 here when the page opens, 4 when Alipay is picked and 3 when
        // WeChat is picked.
        commonViewModel = CommonViewModel.registerSingleViewModel(this);

        commonViewModel.getRealTimeData();

        commonViewModel.paySave( 1);

        commonViewModel.adverts(5);

        // Clearing first makes the banner the first child, with the price rows and sections from
        // initViewData appended below it.
        mLinearLayout.removeAllViews();

        BannerViewHolder bannerViewHolder = BannerViewHolder.createView(getActivity())
                .setClickedAction(item -> {
                    if (TextUtils.equals(item.type, "1")) {
                        // type 1 banners have no click action
                    } else if (TextUtils.equals(item.type, "2")) {
                        if (!TextUtils.isEmpty(item.content)) {
                            WebViewActivity.startWebView(getActivity(), item.content, "详情");
                        }
                    } else if (TextUtils.equals(item.type, "3")) {
                        if (!TextUtils.isEmpty(item.content)) {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_TITLE", "详情")
                                    .putExtra("KEY_DATA", item.content)
                                    .startParentActivity(getActivity(), H5TxtFragment.class);
                        }
                    }
                });

        commonViewModel.adverts.observe(this, bannerEntities -> {
            dismissProgressView();
            bannerViewHolder.updateBannerData(bannerEntities);
        });

        mLinearLayout.addView(bannerViewHolder.itemView);

        // With no divider, the spacing between rows comes only from the margins set on each
        // holder.
        mLinearLayout.setDividerDrawable(null);
    }

    /**
     * The dialog reports 0 for Alipay and any other value for WeChat. The total is sent through
     * String.valueOf, so 1280.0 goes as "1280.0", and the WeChat request uses source 2 and an
     * empty openid.
     */
    private void showPayDialog(final int type, final double total) {

        DialogUtils.showPaymentDialog(getBaseActivity(), integer -> {

            if (integer == 0) {

                this.mViewModel.alipays( type, String.valueOf(total));
                this.commonViewModel.paySave( 4);

            } else {

                this.commonViewModel.paySave( 3);
                showProgressView();
                this.mViewModel.wxpays(2, type , "", String.valueOf(total));
            }
        });

    }

    /**
     * A null price adds nothing. Otherwise the tier's price rows (half year, one year; the sincere
     * tier only has one year), each with a buy button that opens the pay dialog, and two bordered
     * sections are appended below the banner: conditions and service for the tier, then the
     * numbered privileges.
     */
    private void initViewData(final PriceEntity entity) {

        if (entity == null) return;

        // Index 0 is the half-year price and index 1 the one-year price. For type 3 the half-year
        // slot is 0, so the total > 0 check skips it and only the one-year row is shown. A zero or
        // negative price from the server is skipped the same way.
        double[] prices = type == 1 ? new double[]{entity.diamondHalfYearPrice, entity.diamondOneYearPrice}
                : type == 2 ? new double[]{entity.platinumHalfYearPrice, entity.platinumOneYearPrice}
                : type == 3 ? new double[]{0, entity.integrityOneYearPrice} : new double[0];
        for (int i = 0; i < prices.length; i++) {
            // Copied for each row so that each button's lambda pays its own price.
            final double total = prices[i];
            if (total > 0) {
                // With "¥%.2f", a total of 1280.0 is shown as ¥1280.00, using the default locale's
                // decimal separator.
                VipPriceViewHolder.createView(mLinearLayout).setMonth(i == 0 ? "半年" : "一年")
                        .setPrice(String.format("¥%.2f", total)).setButtonText("开通")
                        .setButtonAction(o -> showPayDialog(type, total)).setMarginsWithDP(0, 0, 0, 12);
            }
        }

        ContainerViewHolder containerViewHolder = ContainerViewHolder.createView(mLinearLayout);
        containerViewHolder.setMarginsWithDP(0, 0, 0, 12);
        OneTextViewHolder.createView(containerViewHolder.getItemView(), "功能说明");

        // Only types 1 to 3 get a conditions-and-service block. Any other type leaves this section
        // with just its heading.
        if(type == 1) {

            FunctionExplainViewHolder2.createView(containerViewHolder.getItemView())
                    .setExplain("不超过29岁，大专及以上学历，未婚。", "有指定的红娘全程跟进、电话沟通、量身择偶、人工牵线介绍，贴心为您服务；新加入资源优先介绍配对，不愿公开展示资源也能浏览联系；显著位置展示、各种特权无限、联系数量最多、成功几率最高。")
                    .setMarginsWithDP(0, 12, 0, 0);

        } else if(type == 2) {

            FunctionExplainViewHolder2.createView(containerViewHolder.getItemView())
                    .setExplain("未婚或离异未生育小孩者不超过32岁；离异有小孩者不超过30岁。", "红娘根据您的择偶要求为您筛选和推荐合适人选，但需您自行添加和联系，红娘提供普通问题解答和恋爱感情指导、辅助沟通服务")
                    .setMarginsWithDP(0, 12, 0, 0);

        } else if(type == 3) {

            FunctionExplainViewHolder2.createView(containerViewHolder.getItemView())
                    .setExplain("不超过36岁的诚心征婚者，无其它条件限制。", "无人工牵线及推荐服务，需要自己主动寻找联系，红娘提供普通问题的解答。")
                    .setMarginsWithDP(0, 12, 0, 0);
        }

        containerViewHolder = ContainerViewHolder.createView(mLinearLayout);
        containerViewHolder.setMarginsWithDP(0, 0, 0, 12);
        OneTextViewHolder.createView(containerViewHolder.getItemView(), "展示特权");

        // Positions are numbered from 1, so the first entry is labelled "1".
        for (int i = 0; i < Constants.getVipViewList(type).size(); i++) {
            VipViewEntity vipViewEntity = Constants.getVipViewList(type).get(i);
            FunctionExplainViewHolder.createView(containerViewHolder.getItemView())
                    .setPostion(String.valueOf(i + 1))
                    .setTitle(vipViewEntity.title)
                    .setExplain(vipViewEntity.content)
                    .setMarginsWithDP(0, 16, 0, 0);
        }
    }

    /**
     * State 1 with mSwitch 0 shows a tip dialog saying the membership awaits manual approval,
     * posts ModifyInfoEvent and closes the page. Any other state or switch value posts
     * MessageRefreshEvent and shows a toast instead.
     */
    @Subscribe
    public void onMessageEvent(PaySuccessEvent event) {
        if (mPriceEntity == null) return;
        if (event.getState() == 1 && mPriceEntity.mSwitch == 0) {
            new TDialog.Builder(getFragmentManager())
                    .setLayoutRes(R.layout.dialog_tip_layout)
                    .setGravity(Gravity.CENTER)
                    .setScreenWidthAspect(getActivity(),0.85f)
                    .setCancelableOutside(true)
                    .setOnBindViewListener(viewHolder -> {
                        TextView tvTip = viewHolder.getView(R.id.text1);
                        tvTip.setText("支付成功");

                        TextView tv2 = viewHolder.getView(com.biz.http.R.id.text2);
                        tv2.setText("请等待红娘审核后手动为您开通会员权限");

                        TextView textViewDefine = viewHolder.getView(R.id.text4);
                        textViewDefine.setText("确定");

                        TextView textViewCancel = viewHolder.getView(R.id.text3);
                        // The cancel text is hidden so the dialog offers only the confirm action.
                        textViewCancel.setVisibility(View.GONE);
                    })
                    .addOnClickListener(R.id.image1, R.id.text4)
                    .setOnViewClickListener((viewHolder, view, tDialog) -> {
                        tDialog.dismiss();
                        handler.postDelayed(() ->
                                finish()
                        , 500);
                    })
                    .create()
                    .show();

            // This five-second close runs whether or not the dialog is tapped.
            handler.postDelayed(() ->
                            finish()
                    , 5000);

            EventBus.getDefault().post(new ModifyInfoEvent());
        } else {
            EventBus.getDefault().post(new MessageRefreshEvent());

            ToastUtils.showShort("购买成功");
        }
    }

}
