/*
 * Combines pull-to-refresh and load-more-at-the-bottom around a RecyclerView that it creates and
 * adds itself. A pull-down reaches onRefresh, which calls the listener's onRefreshFromStart. A
 * scroll that stops with the last item visible and no room below calls onRefreshFromEnd. Both
 * paths set state to REFRESHING and record the mode, and no further bottom load fires until the
 * caller passes RESET to setRefreshState. Scroll events from the RecyclerView are forwarded to the
 * listeners kept in scrollListeners rather than registered on the view directly.
 */
package com.zz.soldiermarriage.ui.conversation;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class SwipeRefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Records which end started the current refresh: START for a pull-down, END for a bottom load.
     */
    enum Mode {
        START, END, BOTH;
    }

    /**
     * REFRESHING blocks further bottom loads; RESET allows them again.
     */
    enum State {
        REFRESHING, RESET
    }

    /**
     * 刷新监听器
     */
    interface OnRefreshListener {
        //下拉刷新
        void onRefreshFromStart();

        //上拉加载更多
        void onRefreshFromEnd();
    }

    public RecyclerView mRecyclerView;
    /**
     * Kept so the idle check can read the item count; an adapter set directly on mRecyclerView
     * leaves this null, and then bottom loads never fire.
     */
    private RecyclerView.Adapter mAdapter = null;

    private State state = State.RESET;
    private Mode mode = Mode.START;

    private OnRefreshListener onRefreshListener = null;
    private ArrayList<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * The iterator of the dispatch in progress; removeCurrentOnScrollListener removes through it.
     */
    private Iterator<RecyclerView.OnScrollListener> iterator = null;

    private int lastVisibleItem = 0;
    /**
     * Sized once to the span count of the first StaggeredGridLayoutManager seen, then reused.
     */
    private int[] lastPositions = null;
    private Context context = null;

    public SwipeRefreshRecyclerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SwipeRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化变量
     */
    void init() {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);
        // Here this matches SwipeRefreshLayout's own setOnRefreshListener, since the class
        // implements that interface and not the nested one, so pull-downs call onRefresh below.
        setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * 判断是否还能向下滚动
     */
    private boolean isCanScollVertically(RecyclerView recyclerView) {
        // Below API 14 the result is false only when the view can't scroll down and its scrollY
        // has reached its height; otherwise it reports ViewCompat's answer for direction 1,
        // meaning further down.
        if (Build.VERSION.SDK_INT < 14) {
            return !ViewCompat.canScrollVertically(recyclerView, 1) &&
                    recyclerView.getScrollY() >= recyclerView.getHeight() ?
                    false : true;
        } else {
            return ViewCompat.canScrollVertically(recyclerView, 1);
        }
    }

    /**
     * 滚动到指定位置 {@link RecyclerView#smoothScrollToPosition(int)}
     */
    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * 添加OnScrollListener {@link RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)}
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Listeners go into the wrapper's list, not onto the RecyclerView; onScrollListener calls
        // them.
        scrollListeners.add(listener);
    }

    /**
     * 移除OnScrollListener {@link RecyclerView#removeOnScrollListener(RecyclerView.OnScrollListener)}
     */
    public void removeOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        scrollListeners.remove(onScrollListener);
    }

    public void removeCurrentOnScrollListener() {
        // Valid only from inside a listener while onScrollStateChanged is dispatching: it removes
        // the listener last returned by the shared iterator without a concurrent modification
        // error.
        iterator.remove();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A fresh iterator per event, stored in the field, lets a listener remove itself
            // through removeCurrentOnScrollListener.
            iterator = scrollListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onScrollStateChanged(recyclerView, newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动结束
                if (state == State.RESET) {
                    resetLastVisibleItem();
                    // A bottom load needs the last item visible (for example 20 items with last
                    // visible position 19), no pull refresh running and no room to scroll further
                    // down.
                    if (mAdapter != null && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                        if (!isRefreshing() && !isCanScollVertically(recyclerView)/*无法再向下滚动了*/) {
                            mode = Mode.END;
                            state = State.REFRESHING;
                            onRefreshListener.onRefreshFromEnd();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            for (RecyclerView.OnScrollListener onScrollListener : scrollListeners) {
                onScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    /**
     * 设置Adapter {@link RecyclerView#setAdapter(RecyclerView.Adapter)}
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置LayoutManger {@link RecyclerView#setLayoutManager(RecyclerView.LayoutManager)}
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 添加分割线 {@link RecyclerView#addItemDecoration(RecyclerView.ItemDecoration)}
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 移除分割线 {@link RecyclerView#removeItemDecoration(RecyclerView.ItemDecoration)}
     */
    public void removeItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.removeItemDecoration(decor);
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        onRefreshListener = refreshListener;
    }

    /**
     * 获取刷新状态
     */
    public State getRefreshState() {
        return state;
    }

    /**
     * 获取最后一条显示的位置
     */
    private void resetLastVisibleItem() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager subclass and takes this branch too; other
        // layout managers leave lastVisibleItem unchanged.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {//线性
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {//瀑布流
            if (lastPositions == null) {
                lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            // In a staggered grid each span reports its own last position and the largest counts,
            // so [17, 19, 18] gives 19.
            lastVisibleItem = findMax(lastPositions);
        }
    }

    /**
     * 寻找最大值
     */
    private int findMax(int[] lastPositions) {
        // Starts from the first entry, so the array must not be empty.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshState(State state) {
        this.state = state;
        // The spinner shows for any state but RESET; passing RESET after loading allows bottom
        // loads again.
        setRefreshing(this.state != State.RESET);
    }

    /**
     * 获取刷新模式
     */
    public Mode getRefreshMode() {
        return mode;
    }

    /**
     * 设置刷新模式
     */
    public void setRefreshMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void onRefresh() {
        // State and mode are assigned after the callback returns, so a setRefreshState call made
        // synchronously inside onRefreshFromStart is replaced by REFRESHING.
        onRefreshListener.onRefreshFromStart();
        this.state = State.REFRESHING;
        this.mode = Mode.START;
    }

    /**
     * 开始刷新
     */
    void onRefreshStart(Mode mode) {
        // Marks a refresh as started without calling the listener or showing the spinner.
        this.state = State.REFRESHING;
        this.mode = mode;
    }

}
