/*
 * Wraps one list row's content view together with a horizontal strip of menu buttons placed just
 * past the row's right edge, and reveals the strip by scrolling this layout's own contents to the
 * left. The constructor adds the content and builds the strip; onMeasure sizes the row from the
 * content alone, and onLayout puts the strip at x = row width. onInterceptTouchEvent and
 * onTouchEvent share the down position, mDragging and mClosingTap: a horizontal move past the
 * touch slop scrolls the row by hand, then settle animates through smoothScrollTo to 0 or to the
 * strip width. mTargetScrollX holds where the row rests; isMenuOpen and the enclosing
 * SwipeMenuRecyclerView read it to keep at most one row open.
 */
package com.zz.recyclerview.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a SwipeMenuRecyclerView that has a swipe menu: the row's content view, with the right
 * menu laid out past its right edge. Dragging the row to the left scrolls the menu into view; on
 * release it opens fully or shuts, by distance (half the menu) or fling. While the menu is open,
 * a tap on the content closes it instead of clicking the row.
 */
public class SwipeMenuLayout extends FrameLayout implements Closeable {

    /**
     * Length in milliseconds of each open or close animation.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Always child 0; onMeasure and onLayout cast its params to MarginLayoutParams, which holds
     * because the constructor always gives it FrameLayout.LayoutParams.
     */
    private final View mContentView;
    /**
     * One TextView per menu item; it lies outside the row's bounds, so it only shows while scrollX
     * is above 0.
     */
    private final LinearLayout mRightMenuView;

    private final int mTouchSlop;
    /**
     * Four times the platform minimum, in pixels per second, so settle only treats a clearly fast
     * release as a fling.
     */
    private final int mMinFlingVelocity;
    /**
     * Obtained on the first tracked event and cleared, not recycled, at each new touch.
     */
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    /**
     * Scroll offset at touch down; drag positions are computed from it, so a drag that begins on
     * an open row continues from the open position.
     */
    private int mDownScrollX;
    /**
     * Set once a horizontal drag has started; it makes both touch methods take every later event
     * of the gesture.
     */
    private boolean mDragging;
    /**
     * The menu was open when the touch began on the content: the touch only closes it.
     */
    private boolean mClosingTap;
    /**
     * The running open/close animation, or null; every method that moves the row cancels it first,
     * so two sources never set scrollX at once.
     */
    private ValueAnimator mAnimator;
    /**
     * Scroll position the row rests at or is moving to: 0 closed, > 0 menu open.
     */
    private int mTargetScrollX;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu rightMenu) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;

        // Copies the content's own params so its margins survive; a view with no params fills the
        // width and wraps its height.
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        LayoutParams lp;
        if (contentParams instanceof MarginLayoutParams) {
            lp = new LayoutParams((MarginLayoutParams) contentParams);
        } else if (contentParams != null) {
            lp = new LayoutParams(contentParams);
        } else {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mContentView = contentView;
        addView(contentView, lp);
        // createMenuView adds the strip itself as the second child.
        mRightMenuView = createMenuView(context, rightMenu);
    }

    private LinearLayout createMenuView(Context context, SwipeMenu menu) {
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setBackgroundColor(item.getBackgroundColor());
            // 12 dp in pixels; at density 2.0 that is 24 px on each side of the text.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            button.setPadding(padding, 0, padding, 0);
            // Copied into a final local so each button's listener reports its own index.
            final int menuPosition = i;
            button.setOnClickListener(v -> onMenuItemClick(menuPosition));
            // By default WRAP_CONTENT by MATCH_PARENT, so a button takes the strip's height, which
            // onMeasure sets to the row's height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    /**
     * Sends the row's current adapter position; dispatchMenuItemClick drops the click when that is
     * NO_POSITION.
     */
    private void onMenuItemClick(int menuPosition) {
        SwipeMenuRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.dispatchMenuItemClick(this, recyclerView.getChildAdapterPosition(this), menuPosition);
        }
    }

    /**
     * Null when the row is not inside a SwipeMenuRecyclerView; callers then skip notifying it.
     */
    private SwipeMenuRecyclerView getRecyclerView() {
        ViewParent parent = getParent();
        return parent instanceof SwipeMenuRecyclerView ? (SwipeMenuRecyclerView) parent : null;
    }

    /**
     * Measured width, so it is 0 until the strip has been measured; opening before that targets 0.
     */
    private int getRightMenuWidth() {
        return mRightMenuView.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        // Reads the target, not the current scroll, so a row animating open already counts as open
        // and one animating shut as closed.
        return mTargetScrollX != 0;
    }

    public void smoothOpenRightMenu() {
        smoothScrollTo(getRightMenuWidth());
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /**
     * Closes the menu at once, without animation (e.g. when the row shows another item).
     */
    public void closeMenu() {
        // Cancelled first so a pending animation frame cannot scroll the row back open after the
        // jump to 0.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mTargetScrollX = 0;
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Set even when no animation is needed, so isMenuOpen at once reflects the request.
        mTargetScrollX = x;
        if (x != 0) {
            SwipeMenuRecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                // Lets the list close any other open row and remember this one.
                recyclerView.onMenuOpened(this);
            }
        }
        // Already there: no animator is created and mAnimator stays null.
        if (getScrollX() == x) {
            return;
        }
        // Animates from wherever the row is now, e.g. from 90 to 180 after a drag released at 90.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only clears the field while it still points at this animator, so the end of a
                // replaced animation cannot drop a newer one.
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator.start();
    }

    private int clampScroll(int x) {
        // Keeps offsets between closed and fully open; with a 180 px strip, -20 gives 0, 250 gives
        // 180 and 90 stays 90.
        return Math.max(0, Math.min(x, getRightMenuWidth()));
    }

    /**
     * Content x range in this view's coordinates is [-scrollX, width - scrollX).
     */
    private boolean isOnContent(float x) {
        // With width 1080 and scrollX 180, the content covers x from -180 to 900; a touch at 950
        // lands on the menu, at 500 on the content.
        return x >= -getScrollX() && x < getWidth() - getScrollX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row's size comes from the content only, so the strip never widens the row.
        measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
        int width = resolveSize(mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // An UNSPECIFIED width lets the strip be as wide as its buttons together; its height is
        // fixed to the row's.
        mRightMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
        int contentLeft = getPaddingLeft() + lp.leftMargin;
        int contentTop = getPaddingTop() + lp.topMargin;
        mContentView.layout(contentLeft, contentTop, contentLeft + mContentView.getMeasuredWidth(),
                contentTop + mContentView.getMeasuredHeight());
        int width = getMeasuredWidth();
        // Placed just beyond the right edge, so scrolling by the strip's width brings it fully
        // into view.
        mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), getMeasuredHeight());
        // keeps an open menu fully shown when the menu's width changed
        if (mAnimator == null && !mDragging && getScrollX() != clampScroll(mTargetScrollX)) {
            // For example a target of 240 with the strip now 180 wide becomes 180.
            mTargetScrollX = clampScroll(mTargetScrollX);
            scrollTo(mTargetScrollX, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // Jumps to the target so a row detached mid-animation comes back at rest rather than
            // half open.
            scrollTo(mTargetScrollX, 0);
        }
        super.onDetachedFromWindow();
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // The move must exceed the slop and be more horizontal than vertical; otherwise it is left
        // to the list's vertical scrolling.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // only towards the menu (or, when open, back)
        return clampScroll((int) (mDownScrollX - dx)) != mDownScrollX;
    }

    private void startDrag() {
        mDragging = true;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops the RecyclerView from taking the gesture for a vertical scroll while the row
            // is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownScrollX = getScrollX();
        mDragging = false;
        // Only a touch on the content of an open row is a closing tap; a touch on the strip still
        // reaches its buttons.
        mClosingTap = isMenuOpen() && isOnContent(ev.getX());
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // tracked in screen coordinates, which the row's own scrolling does not change
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setLocation(ev.getRawX(), ev.getRawY());
        mVelocityTracker.addMovement(copy);
        copy.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                trackVelocity(ev);
                // Taking a closing tap at down keeps it from the content's children, so the row
                // itself only closes the menu.
                return mClosingTap;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mDragging && shouldStartDrag(ev)) {
                    startDrag();
                }
                // Once dragging, later events are taken from the children, which then receive a
                // cancel.
                return mDragging;
            default:
                return mDragging;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down events are skipped here because onDown, which clears the tracker, adds them itself.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            trackVelocity(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Re-records the down state and hands it to the FrameLayout press handling;
                // returning true keeps the gesture in this view.
                if (!mClosingTap) {
                    onDown(ev);
                    trackVelocity(ev);
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev)) {
                    startDrag();
                    // Cancels the pending press so lifting the finger after a drag does not click
                    // the row.
                    cancelClick(ev);
                }
                if (mDragging) {
                    // Down at x 500 with scrollX 0 and the finger now at 400 gives 0 + 500 - 400 =
                    // 100, clamped to the strip width.
                    scrollTo(clampScroll((int) (mDownScrollX + mDownX - ev.getX())), 0);
                    // The target follows the finger, so onLayout does not snap the row back during
                    // a drag.
                    mTargetScrollX = getScrollX();
                    return true;
                }
                if (!mClosingTap) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle();
                } else if (mClosingTap) {
                    smoothCloseMenu();
                } else {
                    super.onTouchEvent(ev);
                }
                // Reset so the next gesture starts from a clean state.
                mDragging = false;
                mClosingTap = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                } else if (!mClosingTap) {
                    super.onTouchEvent(ev);
                }
                mDragging = false;
                mClosingTap = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Stops the row's own press / click for the current touch.
     */
    private void cancelClick(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // The view's own handling of a cancel clears its pressed state and pending click.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * After a drag: a fling opens or closes the menu in its direction, otherwise the menu opens
     * when more than half of it shows.
     */
    private void settle() {
        float velocityX = 0;
        if (mVelocityTracker != null) {
            // Units of 1000 give pixels per second; a negative value means the finger moved left,
            // towards opening.
            mVelocityTracker.computeCurrentVelocity(1000);
            velocityX = mVelocityTracker.getXVelocity();
        }
        int scrollX = getScrollX();
        // With a 180 px strip and a slow release, scrollX 100 opens (above 90) and 80 closes; a
        // fast leftward fling opens from any offset above 0, a fast rightward one closes.
        boolean open = scrollX > 0 && (velocityX < -mMinFlingVelocity
                || (velocityX <= mMinFlingVelocity && scrollX > getRightMenuWidth() / 2));
        if (open) {
            smoothOpenRightMenu();
        } else {
            smoothCloseMenu();
        }
    }
}
