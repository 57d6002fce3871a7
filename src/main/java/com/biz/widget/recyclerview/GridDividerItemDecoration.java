package com.biz.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour around and between the cells of a grid (GridLayoutManager; any other
 * layout manager counts as one column), like a table. Every column loses the same width to the
 * lines.
 *
 * Subclasses may choose the sides of each cell themselves with getItemSidesIsHaveOffsets; the
 * sides it marks get a line of the full width.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    /**
     * @param dividerWidth line width in px
     * @param color        line colour
     */
    public GridDividerItemDecoration(int dividerWidth, @ColorInt int color) {
        mDividerWidth = dividerWidth;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sides of the cell at itemPosition that get a line, as {left, top, right, bottom}; null (the
     * default) gives the table grid.
     */
    protected boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        if (sides != null && sides.length >= 4) {
            outRect.set(sides[0] ? mDividerWidth : 0, sides[1] ? mDividerWidth : 0,
                    sides[2] ? mDividerWidth : 0, sides[3] ? mDividerWidth : 0);
            return;
        }
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        int row = position;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Each column gets d + d / spanCount in total: the outer lines and the ones between
        // columns are shared out evenly.
        int left = mDividerWidth - column * mDividerWidth / spanCount;
        int right = (column + spanSize) * mDividerWidth / spanCount;
        int top = row == 0 ? mDividerWidth : 0;
        outRect.set(left, top, right, mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // the cell's whole area, lines included, minus the cell itself
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int outerLeft = mBounds.left + tx;
            int outerTop = mBounds.top + ty;
            int outerRight = mBounds.right + tx;
            int outerBottom = mBounds.bottom + ty;
            int innerLeft = child.getLeft() - lp.leftMargin + tx;
            int innerTop = child.getTop() - lp.topMargin + ty;
            int innerRight = child.getRight() + lp.rightMargin + tx;
            int innerBottom = child.getBottom() + lp.bottomMargin + ty;
            c.drawRect(outerLeft, outerTop, innerLeft, outerBottom, mPaint);
            c.drawRect(innerRight, outerTop, outerRight, outerBottom, mPaint);
            c.drawRect(innerLeft, outerTop, innerRight, innerTop, mPaint);
            c.drawRect(innerLeft, innerBottom, innerRight, outerBottom, mPaint);
        }
    }
}
