/**
 * Stand-in for EasyRecyclerView 4.x (com.jude.easyrecyclerview): a FrameLayout holding a
 * SwipeRefreshLayout around a RecyclerView. Pull-to-refresh is enabled once a refresh listener is
 * set, and the refresh indicator stops as soon as the adapter reports a data change.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private RecyclerView.OnScrollListener mScrollListener;
    private RecyclerView.Adapter mAdapter;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            stopRefreshing();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            stopRefreshing();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            stopRefreshing();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            stopRefreshing();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            stopRefreshing();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, this stub passes the AttributeSet only to FrameLayout and reads none of
     * the library's own attributes, such as the empty, progress and error layouts. No empty,
     * progress or error view is ever shown, so a list with zero items just shows nothing.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPtrLayout = new SwipeRefreshLayout(context);
        // Refresh is off until setRefreshListener gives it something to do.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        mRecycler.setAdapter(adapter);
        stopRefreshing();
    }

    /**
     * Replaces the scroll listener set by an earlier call.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mScrollListener != null) {
            mRecycler.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = listener;
        if (listener != null) {
            mRecycler.addOnScrollListener(listener);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(listener != null);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    private void stopRefreshing() {
        if (mPtrLayout.isRefreshing()) {
            mPtrLayout.setRefreshing(false);
        }
    }
}
