/*
 * Shows a paged list of users returned by the view model. The list is loaded either from a search
 * condition passed under "KEY_DATA" or, without one, from a list type under "KEY_TYPE". Page
 * results replace or extend the adapter depending on the current page. The row actions (invite,
 * follow, like) call the view model behind a progress view, and the matching success observer then
 * shows a toast or updates the row.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;

import com.biz.util.Lists;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.entity.VipSearchConditionEntity;

/**
 * @description 搜索结果
 */
public class SearchResultFragment extends BaseListFragment<VipViewModel> {

    VipUserInfoAdapter mAdapter;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the search form, this key does not depend on the instance, so every result screen
        // passes the same key.
        initViewModel(VipViewModel.class, VipViewModel.class.getSimpleName() + getClass().getName());
    }

    @Override
    protected void onToolbarRightClicked() {
        finish();
    }

    @Override
    protected void initView() {
        setToolbarRightView(R.layout.toolbar_right_menu_text_layout);
        setTitle("搜索结果");
        mAdapter = new VipUserInfoAdapter(getActivity());
        Utils.setMarginsWithDP(mRecyclerView, 0, 12, 0, 0);
        mRecyclerView.setAdapter(mAdapter);
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12), R.color.background_color);

        mViewModel.getUserEntity().observe(this, userEntityPaging -> {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            // Page 1 replaces the rows and toggles the empty view; later pages append.
            if (currentPage == 1) {
                mAdapter.setNewData(userEntityPaging.list);
                setEmptyViewGone(Lists.isNotEmpty(userEntityPaging.list));
            } else {
                mAdapter.addData(userEntityPaging.list);
            }
        });
        refresh();
        //邀请上传头像
        mAdapter.setInvateClickAction(userEntity -> {
            showProgressView();
            mViewModel.urgedMessage(userEntity.getUserid(), "邀请您上传个人形象照片，想更多的了解您", "9", String.valueOf(userEntity.getSex()));
        });
        mViewModel.getUrgedMessageSuccess().observe(this, hintMessage -> {
            ToastUtils.showLong(hintMessage);
            dismissProgressView();
        });
        //关注
        mAdapter.setAttentionClickAction((userEntity, position) -> {
            showProgressView();
            // Sends the target state rather than the current one: is_focus 0 sends 1, anything
            // else sends 0.
            mViewModel.focus(userEntity.getUserid(), position, userEntity.is_focus == 0 ? 1 : 0);
        });
        //心仪
        mAdapter.setLikeClickAction((userEntity, position) -> {
            showProgressView();
            mViewModel.love(userEntity.getUserid(), position, userEntity.is_like == 0 ? 1 : 0);
        });
        mViewModel.getFocusSuccess().observe(this, position -> {
            dismissProgressView();
            // The position is used as a layout position: the header count is subtracted to index
            // the data list, while notifyItemChanged gets the raw value. With one header, position
            // 3 flips item 2. The flag flips locally instead of reloading the list.
            mAdapter.getItem(position - mAdapter.getHeaderLayoutCount()).is_focus = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount()).is_focus == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(position);
        });
        mViewModel.getLoveSuccess().observe(this, position -> {
            dismissProgressView();
            mAdapter.getItem(position - mAdapter.getHeaderLayoutCount()).is_like = mAdapter.getItem(position - mAdapter.getHeaderLayoutCount()).is_like == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    public void initData() {
        VipSearchConditionEntity entity = getIntent().getParcelableExtra("KEY_DATA");
        // A passed condition wins; the plain list path is used only when none was sent.
        if (entity != null) {
            mViewModel.memberListSearch(currentPage, entity.type, entity.shenfen, entity.ageMin, entity.ageMax, entity.heightMin,
                    entity.heightMax, entity.edu, entity.pay, entity.mingzu, entity.love, entity.area1, entity.area2, entity.area3, entity.area4,
                    entity.content);
        } else {
            mViewModel.memberList(currentPage, getIntent().getStringExtra("KEY_TYPE"), "");
        }
    }
}
