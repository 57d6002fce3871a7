/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): a FrameLayout around the content
 * (usually a RecyclerView) with a header that a pull down at the top or autoRefresh() shows and a
 * footer that a pull up at the end, or scrolling the list to its end, shows. Showing the header
 * calls the OnRefreshListener, showing the footer the OnLoadmoreListener; finishRefresh() and
 * finishLoadmore() hide them again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private View mHeader;
    private View mFooter;
    private RecyclerView mList;
    private int[] mPrimaryColorIds;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private int mState = IDLE;
    private boolean mDragging;
    private boolean mPullDown;
    private float mDownY;
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    /**
     * Runs once: finds the list among the content children, then adds header and footer.
     */
    private void setUp() {
        if (mHeader != null) {
            return;
        }
        mList = findList(this);
        if (mList != null) {
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a real downward scroll that reaches the end loads more, so a list
                    // shorter than the screen does not.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
        mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        applyColors();
        moveTo(0);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColorIds = primaryColorId;
        applyColors();
        return this;
    }

    private void applyColors() {
        if (mHeader == null || mPrimaryColorIds == null || mPrimaryColorIds.length == 0) {
            return;
        }
        for (View view : new View[]{mHeader, mFooter}) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), mPrimaryColorIds[0]));
            if (mPrimaryColorIds.length > 1 && view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), mPrimaryColorIds[1]));
            }
        }
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * Starts a refresh on the next main-loop turn, so a listener set right after this call is the
     * one called.
     */
    public void autoRefresh() {
        mHandler.post(this::startRefresh);
    }

    public void finishRefresh() {
        if (mState == REFRESHING) {
            mState = IDLE;
            label(mHeader, "下拉刷新");
            moveTo(0);
        }
    }

    public boolean isLoading() {
        return mState == LOADING;
    }

    public void finishLoadmore() {
        if (mState == LOADING) {
            mState = IDLE;
            label(mFooter, "上拉加载更多");
            moveTo(0);
        }
    }

    private void startRefresh() {
        if (mState != IDLE || !mEnableRefresh) {
            return;
        }
        mState = REFRESHING;
        label(mHeader, "正在刷新...");
        moveTo(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (mState != IDLE || !mEnableLoadmore) {
            return;
        }
        mState = LOADING;
        label(mFooter, "正在加载...");
        moveTo(-mFooterHeight);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private static void label(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Offset &gt; 0 shows that much of the header above the content, &lt; 0 that much of the footer
     * below it.
     */
    private void moveTo(int offset) {
        // Header, footer and content jump to the new offset in one step, here and in finishRefresh
        // and finishLoadmore. The library animates these moves and the rebound.
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.setTranslationY(offset);
            }
        }
        mHeader.setTranslationY(offset - mHeaderHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(offset + mFooterHeight);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canContentScroll(int direction) {
        View target = mList != null ? mList : getChildAt(0);
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState == IDLE && !mDragging) {
                    if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                        mDragging = true;
                        mPullDown = true;
                    } else if (dy < -mTouchSlop && mEnableLoadmore && !canContentScroll(1)) {
                        mDragging = true;
                        mPullDown = false;
                    }
                    if (mDragging) {
                        mDownY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    if (mPullDown) {
                        // Content follows half the finger's travel in a straight line and stops at
                        // twice the header or footer height. The library instead uses a resistance
                        // curve that stiffens as the pull grows, which this stub does not rebuild.
                        offset = Math.max(0, Math.min(offset, 2 * mHeaderHeight));
                        label(mHeader, offset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
                    } else {
                        offset = Math.min(0, Math.max(offset, -2 * mFooterHeight));
                        label(mFooter, -offset >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
                    }
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else if (-mOffset >= mFooterHeight) {
                        startLoadmore();
                    }
                    if (mState == IDLE) {
                        moveTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
