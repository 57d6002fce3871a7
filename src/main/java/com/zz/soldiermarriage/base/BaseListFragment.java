/*
 * Base fragment for a paged list: a RecyclerView inside a SmartRefreshLayout with an empty-state
 * view. currentPage is the shared state: pull-to-refresh resets it to 1, load-more raises it by
 * one, and both then call initData, which subclasses override to request that page. Results go
 * through handlePageData, which replaces the adapter data on page 1 and appends on later pages.
 * mAdapter must be assigned, normally in initView, before handlePageData runs.
 */
package com.zz.soldiermarriage.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.biz.http.BasePaging;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinata.hyy.R;

public abstract class BaseListFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {
    protected RecyclerView                 mRecyclerView;
    protected FrameLayout                  mEmptyView;
    protected TextView                     mEmptyTextView;
    protected BaseQuickAdapter             mAdapter;
    protected SmartRefreshLayout           mRefreshLayout;
    /**
     * 1-based number of the page most recently requested.
     */
    protected int                          currentPage = 1;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mEmptyView = (FrameLayout) view.findViewById(R.id.view_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.empty);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        addItemDecorationLine(mRecyclerView);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        // Runs after the views are found but before the listeners are attached, so subclasses can
        // set up mRecyclerView and mAdapter here.
        initView();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so initData asks for the next page.
                currentPage += 1;
                initData();
            }
        });
    }

    public void refresh() {
        // Going back to page 1 makes handlePageData replace the list instead of appending.
        currentPage = 1;
        initData();
    }

    protected abstract void initView();

    /**
     * Default does nothing; subclasses fetch page currentPage and pass the result to
     * handlePageData.
     */
    public void initData() {

    }

    protected void setEmptyViewGone(boolean flag) {
        // flag true means there is data, which hides the empty view.
        mEmptyView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void error(String error) {
        super.error(error);
        // A failed load-more leaves the page it raised unloaded, so step back to retry it.
        if (mRefreshLayout.isLoading() && currentPage > 1) {
            currentPage -= 1;
        }
        // Both indicators are stopped because either a refresh or a load-more may have triggered
        // the failed request.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }

    protected void handlePageData(BasePaging paging) {
        // Stops whichever indicator triggered this load, as well as the progress view.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        dismissProgressView();
        if (currentPage == 1) {
            mAdapter.setNewData(paging.list);
            if (currentPage == 1) {
                // Only page 1 updates the empty view: an empty first page makes isNotEmpty false,
                // which shows the empty view.
                setEmptyViewGone(Lists.isNotEmpty(paging.list));
            }
        } else {
            // Later pages are appended and leave the empty view as page 1 set it.
            mAdapter.addData(paging.list);
        }
    }
}
