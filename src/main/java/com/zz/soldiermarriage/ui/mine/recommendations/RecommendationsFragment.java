/*
 * Shows a paged list of matched users loaded through MineViewModel.match and lets the user send
 * each one an invitation to upload a photo. Pages arrive through getMatch and are merged by
 * handlePageData. Invitation results arrive through getUrgedMessageSuccess as a message shown in a
 * toast.
 */
package com.zz.soldiermarriage.ui.mine.recommendations;

import android.content.Context;
import android.view.View;

import com.biz.http.BasePaging;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.vip.UserInfoAdapter;

/*
* 我的==>匹配推荐
* */
public class RecommendationsFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class,getClass().getCanonicalName());
    }

    UserInfoAdapter mAdapter;

    @Override
    protected void initView() {
        setTitle("匹配推荐");
        mRecyclerView.setAdapter(mAdapter = new UserInfoAdapter(getActivity()));
        mAdapter.setInvateClickAction(entity -> {
            showProgressView();
            // Sends a fixed message with type "9" and the target's sex as a string; the progress
            // view stays up until getUrgedMessageSuccess emits.
            mViewModel.urgedMessage(entity.getUserid(),"邀请您上传个人形象照片，想更多的了解您", "9", String.valueOf(entity.getSex()));
        });
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        mViewModel.getUrgedMessageSuccess().observe(this, s -> {
            ToastUtils.showLong(s);
            dismissProgressView();
        });
        mViewModel.getMatch().observe(this, this::handlePageData);
        // Starts the first load through the refresh layout once both observers are registered.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void handlePageData(BasePaging paging) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        dismissProgressView();
        // Page 1 replaces the list and shows the empty view when the list is empty; any later page
        // is appended. Both refresh indicators are finished first, whichever kind of load produced
        // the data.
        if (currentPage == 1) {
            mAdapter.setNewData(paging.list);
            if (currentPage == 1)
                mEmptyView.setVisibility(Lists.isNotEmpty(paging.list) ? View.GONE : View.VISIBLE);
        } else mAdapter.addData(paging.list);
    }

    @Override
    public void initData() {
        // Requests the page number currently held in currentPage.
        mViewModel.match(currentPage);
    }
}
