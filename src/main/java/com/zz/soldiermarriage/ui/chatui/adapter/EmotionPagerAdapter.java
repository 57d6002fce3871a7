/*
 * Gives a ViewPager a fixed list of prebuilt emoji GridViews, one per page. A page is added to the
 * container when the pager asks for it, and removed when the pager lets it go.
 */
package com.zz.soldiermarriage.ui.chatui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * One emoji GridView per page.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private final List<GridView> mPages;

    public EmotionPagerAdapter(List<GridView> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The GridView returned by instantiateItem is its own key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = mPages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
