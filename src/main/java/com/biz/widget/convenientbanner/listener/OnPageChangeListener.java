package com.biz.widget.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Page callbacks of a ConvenientBanner. Its pages are in a ViewPager, so the RecyclerView
 * argument is always null; newState uses the same values as RecyclerView.SCROLL_STATE_*.
 */
public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    /**
     * dx: pixels the pages moved since the last call (positive towards later pages); dy is 0.
     */
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /**
     * index: position of the now shown item in the data list.
     */
    void onPageSelected(int index);
}
