package com.zz.recyclerview.swipe;

/**
 * A row whose swipe menu can be closed (handed to OnSwipeMenuItemClickListener).
 */
public interface Closeable {

    /**
     * Slides the open menu shut.
     */
    void smoothCloseMenu();
}
