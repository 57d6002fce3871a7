/*
 * Shows the user's blacklist as a paged, pull-to-refresh list whose rows have a swipe action that
 * takes a user off the blacklist. Pull-to-refresh resets currentPage to 1 and load-more increments
 * it. Both call initData, and the page comes back through the getBlockUserList LiveData into
 * handlePageData. A removal stores the tapped user in mPendingUsers under its adapter position and
 * sends that position with the request. The success LiveData returns the position, so the same
 * user can be found and dropped from the adapter.
 */
package com.zz.soldiermarriage.ui.mine.blacklist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.biz.base.BaseLiveDataFragment;
import com.biz.http.BasePaging;
import com.biz.util.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinata.hyy.R;
import com.zz.recyclerview.swipe.SwipeMenu;
import com.zz.recyclerview.swipe.SwipeMenuCreator;
import com.zz.recyclerview.swipe.SwipeMenuItem;
import com.zz.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

public class BlackListFragment extends BaseLiveDataFragment<MineViewModel> {
    protected SmartRefreshLayout mRefreshLayout;
    protected SwipeMenuRecyclerView mRecyclerView;
    protected FrameLayout mEmptyView;
    BlackListAdapter<UserEntity> mAdapter;
    protected int currentPage = 1;
    /**
     * Users awaiting an unblock response, keyed by the adapter position sent with the request; an
     * entry is removed when the success callback for that position arrives.
     */
    private final SparseArray<UserEntity> mPendingUsers = new SparseArray<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach so mViewModel exists before onViewCreated registers observers and
        // requests the first page.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("黑名单");
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.list);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mEmptyView = (FrameLayout) view.findViewById(R.id.view_empty);
        // Starts with an empty list; rows arrive only through handlePageData.
        mRecyclerView.setAdapter(mAdapter = new BlackListAdapter<>(Lists.newArrayList()));
        addItemDecorationLine(mRecyclerView);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPage += 1;
                initData();
            }
        });
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            // 关闭菜单。
            closeable.smoothCloseMenu();

            showProgressView();
            // menuPosition and direction are not checked, because the creator adds a single
            // right-side item, so any menu tap means remove from the blacklist.
            UserEntity user = mAdapter.getData(adapterPosition);
            // The user is kept by object, so the success callback can match it by userid even if
            // rows shifted while the request was in flight.
            mPendingUsers.put(adapterPosition, user);
            mViewModel.userBlack(user.getUserid(), 2, adapterPosition);
        });
        mViewModel.getBlockUserList().observe(this,(paging)->handlePageData(paging));
        mViewModel.getUserBlackSuccess().observe(this,(position)->{
            dismissProgressView();
            // Removes the row of the user captured when the menu was tapped, wherever it now is.
            UserEntity user = mPendingUsers.get(position.intValue());
            mPendingUsers.remove(position.intValue());
            // Only the first row with a matching userid is removed; when no pending user was
            // stored for the returned position, nothing is removed.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (user != null && TextUtils.equals(mAdapter.getData(i).getUserid(), user.getUserid())) {
                    mAdapter.remove(i);
                    break;
                }
            }
            // Re-evaluated after each removal so that dropping the last row shows the empty view.
            mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
        // Initial load, so the list fills without a pull gesture.
        currentPage = 1;
        initData();
    }

    protected void handlePageData(BasePaging paging) {
        // Both spinners are stopped whichever gesture started the request, because the result does
        // not say which one it answers.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        dismissProgressView();
        // Page 1, from the first load or a pull-to-refresh, replaces the whole list and sets the
        // empty view; later pages only append, so the empty view keeps its page-1 state.
        if (currentPage == 1) {
            mAdapter.setNewData(paging.list);
            if (currentPage == 1) {
                mEmptyView.setVisibility(Lists.isNotEmpty(paging.list) ? View.GONE : View.VISIBLE);
            }
        } else {
            mAdapter.addData(paging.list);
        }
    }

    @Override
    public void error(String apiErrorModel) {
        super.error(apiErrorModel);
        // Only a failed load-more steps the page back, so the next load-more asks for the same
        // page again. Example: page 3 fails while loading, currentPage returns to 2, and the next
        // pull requests 3 again.
        if (mRefreshLayout.isLoading()) {
            currentPage -= 1;
        }
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row gets the same menu: one red item whose width comes from the dp_100
            // dimension resource in pixels and whose height matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()).setBackgroundColor(Color.RED)
                        .setText("移除黑名单").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    public void initData() {
        // Requests whichever page currentPage holds; callers set currentPage before calling.
        mViewModel.blockUserList(currentPage);
    }
}
