/*
 * Callbacks for reordering a dragged item and removing a swiped one.
 */
package com.zz.recyclerview.swipe.touch;

public interface OnItemMoveListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
