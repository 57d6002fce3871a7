package com.zz.soldiermarriage.view;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.biz.widget.recyclerview.GridDividerItemDecoration;

/**
 * Grid spacing of space dp in one colour, where each subclass decides which sides of a cell get
 * it: getItemSidesIsHaveOffsets returns {left, top, right, bottom}.
 */
public abstract class GridItemDecoration extends GridDividerItemDecoration {

    public GridItemDecoration(Context context, int space, @ColorInt int color) {
        super(Math.round(space * context.getResources().getDisplayMetrics().density), color);
    }

    @Override
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);
}
