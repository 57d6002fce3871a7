/*
 * Lets a list decide per item which drag and swipe directions are allowed, returned as bit flags
 * combined from the constants below.
 */
package com.zz.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    int INVALID = 0;

    int UP = 1;

    int DOWN = 1 << 1;

    int LEFT = 1 << 2;

    int RIGHT = 1 << 3;

    /**
     * @return UP DOWN
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * @return LEFT RIGHT
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
