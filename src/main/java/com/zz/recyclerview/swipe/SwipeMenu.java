package com.zz.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row, filled by a SwipeMenuCreator. A side without items has no
 * menu, so the row cannot be swiped open towards it.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }
}
