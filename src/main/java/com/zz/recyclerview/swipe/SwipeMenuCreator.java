package com.zz.recyclerview.swipe;

/**
 * Fills the menus of a row when the row's view is created. Items in rightMenu show when the row
 * is swiped to the left; leftMenu is not shown (the app fills only the right one).
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
