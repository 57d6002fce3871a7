package com.zz.recyclerview.swipe;

/**
 * Fills the menus of a row when the row's view is created. Items added to leftMenu show when the
 * row is swiped to the right, items in rightMenu when it is swiped to the left.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
