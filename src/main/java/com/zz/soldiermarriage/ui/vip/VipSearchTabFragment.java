/*
 * Sets up a two-tab search screen with a condition search page and a precise search page. The
 * pages are hosted in the tab container inherited from BaseTabFragment, inside this fragment's own
 * layout.
 */
package com.zz.soldiermarriage.ui.vip;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseTabFragment;

public class VipSearchTabFragment extends BaseTabFragment {

    public static VipSearchTabFragment newInstance() {
        Bundle args = new Bundle();
        VipSearchTabFragment fragment = new VipSearchTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tab_layout, container, false);
    }

    @Override
    public void initData() {
        // Titles and pages are appended in the same order, so the title at each index labels the
        // page at that index.
        titles.add("条件搜索");
        titles.add("精准搜索");
        fragments.add(ConditionSearchFragment.newInstance());
        fragments.add(PreciseSearchFragment.newInstance());
        // The title is set only when the launching intent carries isShowTitle as true; a missing
        // extra counts as false.
        if (getIntent().getBooleanExtra("isShowTitle",false)) {
            setTitle("搜索");
        }
    }
}
