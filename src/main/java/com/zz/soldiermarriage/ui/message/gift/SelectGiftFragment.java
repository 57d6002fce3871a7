/*
 * Lets the user pick one gift for another user and send it, then returns the chosen gift to the
 * calling activity. The intent supplies "form" and "userId". The gift list fills a four-column
 * grid, and tapping a cell records its position and redraws the grid to highlight it. The send
 * button compares the gift price with the user's LOVE coin balance, which comes from
 * CommonViewModel's user data. If the balance is short, it offers the recharge page. Otherwise,
 * after confirmation, it calls sendMessage2, and the success observer puts img, name and price
 * into a RESULT_OK intent and finishes.
 */
package com.zz.soldiermarriage.ui.message.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.ui.mine.lovecoin.LoveCoinFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

/**
 * 选择礼物
 */

public class SelectGiftFragment extends BaseListFragment<MessageViewModel> {

    public static final String FORM_CHAT = "form_chat";
    /**
     * Adapter position of the chosen gift; -1 means nothing chosen yet and blocks sending.
     */
    private int selectPosition = -1;
    private String formPage;

    private UserEntity mOtherUserEntity;
    private UserEntity mMyUserEntity;

    /**
     * Parsed balance. It stays 0 until user data arrives, so until then any gift priced above 0 is
     * treated as unaffordable.
     */
    double loveb;
    private String userId;

    private CommonViewModel commonViewModel;
    /**
     * Null until the price LiveData delivers; while it is null, the recharge button does nothing.
     */
    private PriceEntity priceEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initViewModel(MessageViewModel.class, getClass().getCanonicalName());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Intent extras are read here, before the view is inflated, so userId is set before
        // onViewCreated uses it.
        formPage = getIntent().getStringExtra("form");
        userId = getIntent().getStringExtra("userId");
        return inflater.inflate(R.layout.fragment_select_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.getSendMessageSuccess().observe(this, integer -> {
            dismissProgressView();
            // Reads the gift at selectPosition again to build the result, so it relies on the
            // selection still pointing at the gift that was sent.
            GiftEntity entity = (GiftEntity) this.mAdapter.getItem(selectPosition);
            Intent intent = new Intent();
            intent.putExtra("img", entity.img);
            intent.putExtra("name", entity.name);
            intent.putExtra("price", entity.price);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        });

        RxUtil.click(view.findViewById(R.id.button1)).subscribe(aVoid -> {
            if (selectPosition == -1) {
                ToastUtils.showLong("请选择礼物");
            } else {
                GiftEntity entity = (GiftEntity) this.mAdapter.getItem(selectPosition);

                // Example: with a balance of 120.5, a gift priced 100 goes to confirmation and a
                // gift priced 150 goes to the recharge prompt. Both dialogs show the values cast
                // to int, so they read 120 and 100.
                if (entity.price > loveb) {
                    String cont = "<font color=#ff4444>您的LOVE币不足！</font>" +
                            "<br> <br> 当前LOVE币：<font color=#098FFA>" + ((int) loveb) + "</font>" +
                            "<br>赠送" + entity.name + "所需LOVE币：<font color=#098FFA>" + ((int) entity.price) + "</font>";
                    DialogUtils.showTipDialog2(getBaseActivity(), "提示", cont, "前往充值", aVoid1 -> {
                        if(priceEntity == null) {
                            return;
                        }
                        IntentBuilder.Builder().putExtra("priceEntity", priceEntity)
                                .startParentActivity(getActivity(), LoveCoinFragment.class);
                    });
                } else {
                    String msg = "当前LOVE币：<font color=#FD556A>" + ((int) loveb) + "</font>" +
                            "<br>赠送" + entity.name + "所需LOVE币：<font color=#FD556A>" + ((int) entity.price) + "<br><br>是否确认赠送？</font>";
                    // The left-button callback is empty; only the right button starts the send.
                    DialogUtils.showTipDialog3(getBaseActivity(), "提示", msg, "取消", "立即赠送",true, aVoid1 -> {

                    }, aVoid1 -> {
                        // The progress view shown here is dismissed by the send-success observer.
                        showProgressView();
                        this.mViewModel.sendMessage2(userId, entity.img, entity.name, entity.price, selectPosition);
                    });
                }
            }
        });
        final TextView tvLoveb = view.findViewById(R.id.tvLoveb);


        // The request is issued before its observer is attached; the result is only stored in
        // mOtherUserEntity.
        mViewModel.userDetail(userId);
        mViewModel.getUserInfoDetail().observe(this, (userEntity -> {
            mOtherUserEntity = userEntity;
        }));

        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        commonViewModel.getPrice();
        commonViewModel.getUser().observe(this, (UserEntity userEntity) -> {
            // The balance string is displayed as received, while the comparison uses the value
            // parsed by Utils.getDouble.
            tvLoveb.setText(userEntity.loveb);
            mMyUserEntity = userEntity;
            loveb = Utils.getDouble(userEntity.loveb);
        });
        commonViewModel.price.observe(this, (priceEntity) -> {
            // Also dismisses any progress view when the price data arrives.
            dismissProgressView();
            SelectGiftFragment.this.priceEntity = priceEntity;
        });
    }

    @Override
    public void onResume() {
        // commonViewModel is assigned in onViewCreated, which runs before onResume. The real-time
        // data request is therefore repeated on every return to this screen, such as from the
        // recharge or received-gifts page.
        super.onResume();
        //发送获取实时数据
        commonViewModel.getRealTimeData();

    }

    @Override
    protected void onToolbarRightClicked() {
        IntentBuilder.Builder().startParentActivity(getActivity(), MyGiftFragment.class);
    }

    @Override
    protected void initView() {
        setTitle("礼物");
        setToolbarRightText("我收到的礼物");

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        removeItemDecorationLine(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<GiftEntity>(R.layout.item_gifts_layout, (holder, item) -> {
            ImageView iv = holder.getView(R.id.image1);
            GlideImageLoader.getInstance().displayImage(iv.getContext(), item.img, iv);

            // Rebinding compares each holder's position with selectPosition, so exactly the chosen
            // cell gets the pressed colour.
            if (holder.getLayoutPosition() == selectPosition) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.color_btn_press_c));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                // Stores the layout position and rebinds every item, so the previously highlighted
                // cell turns white again.
                selectPosition = holder.getLayoutPosition();
                mAdapter.notifyDataSetChanged();
            });
            holder.setText(R.id.text1, item.name);
            holder.setText(R.id.text2, item.price + "love币");
        }));

        // Gifts are fetched as one list without paging, so load-more is disabled.
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getGiftList().observe(this, (List<GiftEntity> list) -> {
            this.mRefreshLayout.finishRefresh();
            this.mAdapter.setNewData(list);
        });

        refresh();
    }

    @Override
    public void initData() {
        mViewModel.giftList();
    }

}
