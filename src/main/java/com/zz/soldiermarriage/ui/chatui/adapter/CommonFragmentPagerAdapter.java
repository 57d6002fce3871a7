package com.zz.soldiermarriage.ui.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.biz.base.FragmentAdapter;

import java.util.List;

/**
 * Pager adapter of the chat panels (emoji / functions): the base library's FragmentAdapter
 * without titles.
 */
public class CommonFragmentPagerAdapter extends FragmentAdapter {

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
