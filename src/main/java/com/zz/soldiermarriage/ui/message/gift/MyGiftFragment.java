/*
 * Shows the gifts the current user has received in a four-column grid with no paging. initView
 * sets up the grid and adapter, turns off load-more and observes the view model's gift list before
 * calling refresh. initData triggers myGift, and each result replaces the whole adapter content.
 */
package com.zz.soldiermarriage.ui.message.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

public class MyGiftFragment extends BaseListFragment<MessageViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MessageViewModel.class, getClass().getCanonicalName());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle("我收到的礼物");

        mRecyclerView.setNestedScrollingEnabled(false);
        // Four gifts per row; the same item layout is used by the gift picker.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        removeItemDecorationLine(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<GiftEntity>(R.layout.item_gifts_layout, (holder, item) -> {
            ImageView iv = holder.getView(R.id.image1);
            GlideImageLoader.getInstance().displayImage(iv.getContext(), item.img, iv);
            holder.setText(R.id.text1, item.name);
            // Price is appended as-is with the "love币" suffix, so a price of 20.0 would read
            // "20.0love币".
            holder.setText(R.id.text2, item.price + "love币");
        }));

        // The gift request takes no page argument, so only pull-to-refresh is offered.
        mRefreshLayout.setEnableLoadmore(false);

        // Each result replaces the whole data set and ends only the refresh spinner, because
        // load-more is off.
        mViewModel.getMyGift().observe(this, (List<GiftEntity> list) -> {
            this.mRefreshLayout.finishRefresh();
            this.mAdapter.setNewData(list);
        });

        refresh();

    }

    @Override
    public void initData() {
        mViewModel.myGift();
    }

}
