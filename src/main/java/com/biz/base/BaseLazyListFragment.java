/*
 * Base fragment for a paged list with pull-to-refresh and load-more. On view creation it finds the
 * list, empty view and refresh layout, then lets the subclass set up its adapter in initView.
 * Refresh and the refresh() helper reset currentPage to 1, load-more increments it, and each then
 * calls initData, which subclasses override to fetch that page. The result goes to handlePageData,
 * which stops the refresh animations and then replaces or appends the adapter data; failures come
 * through error, which rolls the page back.
 */
package com.biz.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.http.BasePaging;
import com.biz.http.R;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 懒加载列表Fragment，支持下拉刷新和上拉加载
 */
public abstract class BaseLazyListFragment<BVM extends BaseViewModel> extends BaseLazyFragment<BVM> {

    protected RecyclerView mRecyclerView;
    protected FrameLayout mEmptyView;
    protected TextView mEmptyTextView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number of the request in flight; 1 marks the first page, whose result replaces the list
     * instead of being appended.
     */
    protected int currentPage = 1;
    protected ImageView mEmptyImageIcon;
    protected SmartRefreshLayout mRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mRecyclerView = v.findViewById(R.id.list);
        mEmptyView = v.findViewById(R.id.view_empty);
        mEmptyTextView = v.findViewById(R.id.empty);
        mEmptyImageIcon = v.findViewById(R.id.icon);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        addItemDecorationLine(mRecyclerView);

        mRefreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能

        // initView runs before the listeners are attached and must assign mAdapter, because
        // handlePageData uses it without a null check.
        initView();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                currentPage++;
                initData();
            }
        });
        if (mEmptyTextView != null) {
            mEmptyTextView.setText("暂无数据");
        }
    }

    protected void refresh() {
        currentPage = 1;
        initData();
    }

    protected abstract void initView();

    protected void setEmptyViewGone(boolean gone) {
        // Passing true hides the empty view; handlePageData passes whether the loaded list has
        // items.
        mEmptyView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    protected void handlePageData(BasePaging paging) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        dismissProgressView();
        setHasLoaded(true);
        // For example, after two load-mores currentPage is 3, so the page is appended; after a
        // refresh it is 1, so the list is replaced.
        if (currentPage == 1) {
            mAdapter.setNewData(paging.list);
            setEmptyViewGone(Lists.isNotEmpty(paging.list));
            if (mEmptyTextView != null) {
                mEmptyTextView.setText("暂无数据");
            }
        } else {
            mAdapter.addData(paging.list);
        }
    }

    /**
     * 页面加载数据
     */
    public void initData() {

    }

    @Override
    public void error(String message) {
        super.error(message);
        // Undoes the increment from onLoadmore so the next load-more asks for the same page again;
        // a failed page 3 leaves currentPage at 2, and page 1 is never decremented.
        if (mRefreshLayout.isLoading() && currentPage > 1) {
            currentPage--;
        }
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }
}
