package com.zz.recyclerview.swipe;

/**
 * A click on a swipe menu button.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row, to close its menu
     * @param adapterPosition the row's adapter position
     * @param menuPosition    index of the button in its menu
     * @param direction       SwipeMenuRecyclerView.RIGHT_DIRECTION: which menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
