package com.zz.recyclerview.swipe;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView whose rows open a swipe menu (with a SwipeMenuAdapter). The menus come from the
 * SwipeMenuCreator; clicks on their buttons go to the OnSwipeMenuItemClickListener. Only one row
 * is open at a time, and touching the list elsewhere closes it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * The right menu (shown by swiping the row to the left), the one menu rows have.
     */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used for rows created from now on.
     */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    void dispatchMenuItemClick(SwipeMenuLayout layout, int adapterPosition, int menuPosition) {
        if (mSwipeMenuItemClickListener != null && adapterPosition != NO_POSITION) {
            mSwipeMenuItemClickListener.onItemClick(layout, adapterPosition, menuPosition, RIGHT_DIRECTION);
        }
    }

    void onMenuOpened(SwipeMenuLayout layout) {
        if (mOpenLayout != null && mOpenLayout != layout && mOpenLayout.isMenuOpen()) {
            mOpenLayout.smoothCloseMenu();
        }
        mOpenLayout = layout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mOpenLayout != null && mOpenLayout.isMenuOpen()) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            if (touched != mOpenLayout) {
                // a touch on another row (or a list scroll) first closes the open one
                mOpenLayout.smoothCloseMenu();
                mOpenLayout = null;
                super.onInterceptTouchEvent(e);
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
