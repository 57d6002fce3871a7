/**
 * Stand-in for RecyclerView FlexibleDivider (com.yqritc.recyclerviewflexibledivider): base of the
 * divider decorations; draws a solid divider of a given size after each row, coloured per row by a
 * ColorProvider, with or without a divider after the last row.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final ColorProvider mColorProvider;
    protected final int mSize;
    protected final boolean mShowLastDivider;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(ColorProvider colorProvider, int size, boolean showLastDivider) {
        mColorProvider = colorProvider;
        mSize = size;
        mShowLastDivider = showLastDivider;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Whether the row at position gets a divider after it.
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return mShowLastDivider || position < itemCount - 1;
    }

    /**
     * Bounds of the divider drawn after child.
     */
    protected abstract Rect getDividerBound(View child, RecyclerView parent);

    /**
     * Space reserved after the row for its divider.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            mPaint.setColor(mColorProvider.dividerColor(position, parent));
            c.drawRect(getDividerBound(child, parent), mPaint);
        }
    }

    /**
     * Colour of the divider after the row at position.
     */
    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }
}
