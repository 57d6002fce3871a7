/*
 * Shows a paged list of member cards from VipViewModel, filtered by the type passed in the intent,
 * with invite, like and follow actions on each card. initView sets up the adapter and observers,
 * and initData asks for the current page. Page 1 replaces the list and later pages are appended.
 * Like and follow send the opposite of the card's flag, and the flag flips locally only when the
 * view model reports success for that position.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;
import android.text.TextUtils;

import com.biz.util.Lists;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.config.Global;

public class FilterResultFragment extends BaseListFragment<VipViewModel> {

    public static FilterResultFragment newInstance() {
        return new FilterResultFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is keyed by the simple view model class name followed by this fragment's
        // full class name.
        initViewModel(VipViewModel.class, VipViewModel.class.getSimpleName() + getClass().getName());
    }

    VipUserInfoAdapter mAdapter;

    @Override
    protected void onToolbarRightClicked() {
        finish();
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        String sex = getIntent().getStringExtra("sex");
        // Without a "sex" extra the list shows the opposite sex of the logged-in user: a user
        // whose sex is "2" gets "1", and any other value gets "2".
        if (TextUtils.isEmpty(sex)) {
            sex = "2".equals(Global.getUser().sex) ? "1" : "2";
        }
        mAdapter = new VipUserInfoAdapter(getActivity(), sex);
        mRecyclerView.setAdapter(mAdapter);
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12),R.color.background_color);

        mViewModel.getUserEntity().observe(this, paging -> {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            // On page 1 the data is replaced, and the empty view is hidden only when the page has
            // entries. Other pages are appended to the list.
            if (currentPage == 1) {
                mAdapter.setNewData(paging.list);
                setEmptyViewGone(Lists.isNotEmpty(paging.list));
            } else {
                mAdapter.addData(paging.list);
            }
        });
        mAdapter.setInvateClickAction(entity -> {
            showProgressView();
            // Invite sends a fixed message of type "9" with the target's sex. The toast and hiding
            // the progress view come from the getUrgedMessageSuccess observer below.
            mViewModel.urgedMessage(entity.getUserid(), "邀请您上传个人形象照片，想更多的了解您",
                    "9", String.valueOf(entity.getSex()));
        });
        mAdapter.setLikeClickAction((entity, position) -> {
            showProgressView();
            // Sends 1 when is_like is 0 and 0 otherwise. The local flag flips only in the
            // getLoveSuccess observer.
            mViewModel.love(entity.getUserid(), position, entity.is_like == 0 ? 1 : 0);
        });
        mAdapter.setAttentionClickAction((entity, position) -> {
            showProgressView();
            mViewModel.focus(entity.getUserid(), position, entity.is_focus == 0 ? 1 : 0);
        });
        mViewModel.getUrgedMessageSuccess().observe(this, message -> {
            ToastUtils.showLong(message);
            dismissProgressView();
        });
        mViewModel.getLoveSuccess().observe(this, position -> {
            dismissProgressView();
            // Flips the flag for the reported position and redraws only that row.
            mAdapter.getItem(position).is_like = mAdapter.getItem(position).is_like == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(position);
        });
        mViewModel.getFocusSuccess().observe(this, position -> {
            dismissProgressView();
            mAdapter.getItem(position).is_focus = mAdapter.getItem(position).is_focus == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(position);
        });
        refresh();
    }

    @Override
    public void initData() {
        // currentPage is the same field the observer reads to choose between replacing and
        // appending the list.
        mViewModel.memberList(currentPage, getIntent().getStringExtra("KEY_TYPE"), "");
    }
}
