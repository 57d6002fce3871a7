/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter. Pages that
 * are BaseFragment instances are all given one shared RecyclerView.RecycledViewPool as getItem
 * hands them out. The pager reports the page it is showing through setPrimaryItem, and the adapter
 * records it so callers can read the current fragment and index. Titles come from an optional
 * parallel list and fall back to an empty string.
 */
package com.biz.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
        // One pool is created per adapter, so every BaseFragment this adapter returns receives
        // this same pool instance.
        mPool = new RecyclerView.RecycledViewPool();
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    private List<Fragment> mFragments;
    private List<String> mTitles;
    RecyclerView.RecycledViewPool mPool;

    @NonNull
    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // setPool runs every time the pager requests the item, not just the first time; other
        // fragment types are returned untouched.
        if (mFragments.get(position) instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) mFragments.get(position);
            fragment.setPool(mPool);
            return fragment;
        }
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    int position;
    Fragment currentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // currentFragment stays null, and position stays 0, until the pager first calls
        // setPrimaryItem.
        currentFragment = (Fragment) object;
        this.position = position;
        super.setPrimaryItem(container, position, object);
    }

    public int getCurrentPostion() {
        return position;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short title list yields "" instead of throwing; with 2 titles, position 3
        // returns "".
        if (mTitles != null && mTitles.size() > position)
            return mTitles.get(position);
        return "";
    }

}
