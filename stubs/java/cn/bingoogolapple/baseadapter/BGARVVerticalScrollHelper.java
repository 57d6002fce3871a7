/**
 * Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): scroll helper for a vertical
 * RecyclerView with a LinearLayoutManager whose rows may sit under a pinned category header.
 */
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARVVerticalScrollHelper {

    private final RecyclerView mDataRv;
    private final SimpleDelegate mDelegate;

    private BGARVVerticalScrollHelper(RecyclerView recyclerView, SimpleDelegate delegate) {
        mDataRv = recyclerView;
        mDelegate = delegate;
    }

    public static BGARVVerticalScrollHelper newInstance(RecyclerView recyclerView, SimpleDelegate delegate) {
        return new BGARVVerticalScrollHelper(recyclerView, delegate == null ? new SimpleDelegate() : delegate);
    }

    /**
     * Adapter position of the first visible row, or RecyclerView.NO_POSITION when there is none or
     * the layout manager is not a LinearLayoutManager.
     */
    public int findFirstVisibleItemPosition() {
        RecyclerView.LayoutManager lm = mDataRv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Smoothly scrolls until the row at position is at the top, below the pinned header of height
     * getCategoryHeight() (a row drawn with its own header shows that header instead).
     */
    public void smoothScrollToPosition(int position) {
        final RecyclerView.LayoutManager lm = mDataRv.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            mDataRv.smoothScrollToPosition(position);
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(mDataRv.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) targetView.getLayoutParams();
                int decoratedTop = lm.getDecoratedTop(targetView) - lp.topMargin;
                int decorationAbove = targetView.getTop() - lp.topMargin - decoratedTop;
                int covered = Math.max(0, mDelegate.getCategoryHeight() - decorationAbove);
                int dy = decoratedTop - (mDataRv.getPaddingTop() + covered);
                int time = calculateTimeForDeceleration(Math.abs(dy));
                if (time > 0) {
                    action.update(0, dy, time, mDecelerateInterpolator);
                }
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }

    /**
     * Supplies the height of the header pinned over the list (0 by default).
     */
    public static class SimpleDelegate {
        public int getCategoryHeight() {
            return 0;
        }
    }
}
