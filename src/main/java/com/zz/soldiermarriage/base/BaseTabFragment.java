/*
 * Base fragment for tabbed screens: a TabLayout tied to a NoSwipeViewPager whose pages come from
 * the titles and fragments lists. Subclasses fill both lists in initData, which runs on each view
 * creation. setData then runs as a hook once the tabs are wired. updateData rebuilds the pager
 * adapter from the current lists after a subclass changes them. Both lists are fields, so they
 * survive when the fragment's view is destroyed and rebuilt.
 */
package com.zz.soldiermarriage.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLazyFragment;
import com.biz.base.BaseViewModel;
import com.biz.base.FragmentAdapter;
import com.biz.util.Lists;
import com.biz.widget.NoSwipeViewPager;
import com.sinata.hyy.R;

import java.util.List;

public abstract class BaseTabFragment<Q extends BaseViewModel> extends BaseLazyFragment<Q> {

    protected TabLayout      mTabLayout;
    protected NoSwipeViewPager mViewPager;

    /**
     * Filled by subclasses in initData and handed together to FragmentAdapter.
     */
    protected List<String>   titles    = Lists.newArrayList();
    protected List<Fragment> fragments = Lists.newArrayList();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (NoSwipeViewPager) findViewById(R.id.viewPager);
        // Must run before the adapter is built, since FragmentAdapter is given these lists. On a
        // rebuilt view the tabs it appends again are dropped, so the existing pages are kept.
        int titleCount = titles.size(), fragmentCount = fragments.size();
        initData();
        if (fragmentCount > 0) {
            titles.subList(titleCount, titles.size()).clear();
            fragments.subList(fragmentCount, fragments.size()).clear();
        }
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        // The offscreen limit is set to the page count to keep every page loaded; the later call
        // using titles.size() is the one that takes effect.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAnimationCacheEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(titles.size());
        // Hook for subclasses that runs once the tab layout and pager are linked.
        setData();
    }

    public void setData() {

    }

    @Override
    public void lazyLoad() {

    }

    public abstract void initData();

    public void updateData() {
        // Installs a fresh adapter rather than notifying the old one, so changes to titles or
        // fragments show up.
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setOffscreenPageLimit(titles.size());
    }
}
