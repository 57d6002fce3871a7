/*
 * Shows a list of data items as swipeable pages in a ViewPager, each page inflated from a
 * CBViewHolderCreator layout and filled by a Holder, with a row of dots along the bottom. Endless
 * looping is faked by giving the adapter LOOP_ROUNDS copies of the data, starting in the middle
 * round and jumping back to the middle whenever scrolling stops near either end. Pager positions
 * map to data indexes by modulo. Auto turning is a Runnable posted on the view that reposts
 * itself, and it pauses while the banner is touched or detached. Jumps the banner makes itself set
 * mSilent, so the OnPageChangeListener hears only of moves by the user or the timer.
 */
package com.biz.widget.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.biz.widget.convenientbanner.holder.Holder;
import com.biz.widget.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: one page per data item in a ViewPager, optional page dots at the bottom,
 * optional endless looping and automatic turning. Setters return the banner, so calls chain.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where setPageIndicatorAlign places the dot row along the bottom edge.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * With looping on, the pager holds this many rounds of the data and starts in the middle.
     */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    /**
     * Dots in data order, so dot i lights up for data index i; buildIndicators rebuilds them.
     */
    private final List<ImageView> mIndicators = new ArrayList<>();
    /**
     * One adapter instance is reused; setPages detaches and reattaches it so that every page is
     * built again.
     */
    private final BannerAdapter mAdapter = new BannerAdapter();

    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    /**
     * Two drawable ids are expected; with fewer, no dots are built or updated.
     */
    private int[] mIndicatorIds;
    private boolean mCanLoop;
    /**
     * True once startTurning has run; the task, touch release and reattach repost only while it
     * holds.
     */
    private boolean mTurning;
    /**
     * True between a finger down and its up or cancel; while it holds, the task neither turns nor
     * reposts.
     */
    private boolean mTouching;
    private long mAutoTurningTime;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Set while the banner moves the pager itself, so no page change is reported.
     */
    private boolean mSilent;
    /**
     * Pager scroll offset in px at the last onPageScrolled, used to turn absolute offsets into the
     * dx deltas reported to the listener. It is reset after each silent jump, so the jump is not
     * reported as a huge move.
     */
    private int mLastScrollX;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends this chain; touch release or reattach starts a new
            // one.
            if (!mTurning || mTouching) {
                return;
            }
            int count = mAdapter.getCount();
            if (getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Past the last page it jumps to page 0 without animation; otherwise it animates.
                // Example: 3 items without looping, on page 2: next is 3, which equals count, so
                // it jumps to 0. With looping, count is the full LOOP_ROUNDS span, and the idle
                // recentering keeps the pager away from its end.
                mViewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            // Reposts even with one item or none, so turning continues once two or more items are
            // set.
            postDelayed(this, mAutoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // The dots sit centred on the bottom edge until setPageIndicatorAlign changes the
        // horizontal rule.
        lp.addRule(CENTER_HORIZONTAL);
        int margin = dp2px(10);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicatorContainer, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Absolute scroll offset is page index times page width plus the partial offset.
                // Example: width 1080, position 4 and offset 200 give 4520; if the last value was
                // 4400, dx is 120.
                int scrollX = position * mViewPager.getWidth() + positionOffsetPixels;
                int dx = scrollX - mLastScrollX;
                mLastScrollX = scrollX;
                // dx is reported only when it is nonzero and no silent jump is running; the
                // tracker updates either way.
                if (!mSilent && mOnPageChangeListener != null && dx != 0) {
                    mOnPageChangeListener.onScrolled(null, dx, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position back to a data index, e.g. 451 with 3 items gives 1.
                // Without data the result is -1, which lights no dot and is not reported.
                int index = toRealPosition(position);
                updateIndicators(index);
                if (!mSilent && mOnPageChangeListener != null && index >= 0) {
                    mOnPageChangeListener.onPageSelected(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrollStateChanged(null, state);
                }
                // Recentering waits for idle, so it never jumps in the middle of a drag or fling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenterIfNeeded();
                }
            }
        });
    }

    /**
     * Shows one page per item of datas, built by creator, starting at the first item. Replaces
     * any pages set before.
     */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // mSilent keeps the page selection made while attaching, and the jump below, from reaching
        // the listener.
        mSilent = true;
        // Detaching first makes the pager drop every old page, so the same adapter instance is
        // asked for all pages again.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(mAdapter);
        // With looping this is the first item of the middle round, e.g. 450 for 3 items.
        mViewPager.setCurrentItem(toPagerPosition(0), false);
        // Before the first layout the width is 0, and so is this value.
        mLastScrollX = mViewPager.getCurrentItem() * mViewPager.getWidth();
        mSilent = false;
        // The dots depend on the new item count, so they are rebuilt after the data is set.
        buildIndicators();
        return this;
    }

    /**
     * Page dots: ids[0] for the other pages, ids[1] for the shown one.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        // A rule value of 0 removes the rule, so only the chosen rule stays set; null clears all
        // three.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicatorContainer.setLayoutParams(lp);
        return this;
    }

    /**
     * true: after the last page comes the first again in both directions (only with two or
     * more items). Off by default.
     */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (mCanLoop == canLoop) {
            return this;
        }
        // The shown item is read before the mode changes, so the same item stays on screen; the -1
        // given without data becomes 0.
        int index = Math.max(getCurrentItem(), 0);
        mCanLoop = canLoop;
        mSilent = true;
        // getCount changes with the mode and getItemPosition returns POSITION_NONE, so every page
        // is recreated.
        mAdapter.notifyDataSetChanged();
        // Example: 3 items, index 2 shown, looping turned on: the pager jumps to 452.
        mViewPager.setCurrentItem(toPagerPosition(index), false);
        mSilent = false;
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms (pauses while touched and while the banner
     * is off screen).
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing first keeps a second call from running two chains at once, which would turn the
        // pages twice as often.
        removeCallbacks(mTurningTask);
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    /**
     * Shows the item at index (clamped to the data) without animation.
     */
    public ConvenientBanner setFirstItemPos(int index) {
        int count = getRealCount();
        if (count == 0) {
            return this;
        }
        // Example: with 5 items, index 9 gives 4 and index -2 gives 0.
        index = Math.max(0, Math.min(index, count - 1));
        mViewPager.setCurrentItem(toPagerPosition(index), false);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /**
     * Position of the shown item in the data list, -1 without data.
     */
    public int getCurrentItem() {
        return toRealPosition(mViewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            // A finger down cancels the pending turn.
            removeCallbacks(mTurningTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            if (mTurning) {
                removeCallbacks(mTurningTask);
                // Release restarts the full delay, so the page never turns right after the finger
                // lifts.
                postDelayed(mTurningTask, mAutoTurningTime);
            }
        }
        // Events still reach the children unchanged; this override only watches them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurningTask);
            postDelayed(mTurningTask, mAutoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No turning happens off screen; onAttachedToWindow posts the task again if turning was
        // started.
        removeCallbacks(mTurningTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isLooping() {
        // Looping needs two or more items; a single item gives the pager one page.
        return mCanLoop && getRealCount() > 1;
    }

    private int toRealPosition(int pagerPosition) {
        int count = getRealCount();
        // The modulo works in both modes: without looping, pager position and index are equal and
        // below count.
        return count == 0 ? -1 : pagerPosition % count;
    }

    private int toPagerPosition(int index) {
        if (!isLooping()) {
            return index;
        }
        int count = getRealCount();
        int middle = mAdapter.getCount() / 2;
        // Start of the middle round plus index. getCount is count * LOOP_ROUNDS, so middle is
        // count * 150 and middle % count is 0. Example: 4 items give middle 600, and index 3 gives
        // 603.
        return middle - middle % count + index;
    }

    /**
     * A looping pager that got near either end is put back in the middle on the same item.
     */
    private void recenterIfNeeded() {
        if (!isLooping()) {
            return;
        }
        int count = getRealCount();
        int position = mViewPager.getCurrentItem();
        // True within one round of either end. Example: 3 items and 900 pages: positions below 3,
        // or 897 and up, trigger it; 898 maps to index 1 and moves to 451.
        if (position < count || position >= mAdapter.getCount() - count) {
            mSilent = true;
            mViewPager.setCurrentItem(toPagerPosition(toRealPosition(position)), false);
            // The offset tracker follows the jump, so the next dx is measured from the new place.
            mLastScrollX = mViewPager.getCurrentItem() * mViewPager.getWidth();
            mSilent = false;
        }
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        int count = getRealCount();
        // No dots for a single item or without both drawables.
        if (mIndicatorIds == null || mIndicatorIds.length < 2 || count < 2) {
            return;
        }
        int margin = dp2px(3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, lp);
            mIndicators.add(dot);
        }
        // Lights the dot of the item already shown.
        updateIndicators(getCurrentItem());
    }

    private void updateIndicators(int index) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicators.size(); i++) {
            // An index of -1 or one out of range leaves every dot unselected.
            mIndicators.get(i).setImageResource(i == index ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Example: 3 items give 900 pages when looping, otherwise 3.
            return isLooping() ? getRealCount() * LOOP_ROUNDS : getRealCount();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every page gets a fresh view and holder. The adapter is attached only in setPages,
            // so mCreator has been assigned by then.
            View view = LayoutInflater.from(container.getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            // The data item is found by modulo, so every round shows the same items.
            holder.updateUI(mDatas.get(toRealPosition(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // pages are rebuilt whenever the data or the loop mode changes
            return POSITION_NONE;
        }
    }
}
