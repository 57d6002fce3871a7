/*
 * Builds three member tabs each time lazyLoad runs: an opposite-sex list chosen by the logged-in
 * user's sex, a location list and the search tabs. It then hands them to the base tab container
 * through updateData.
 */
package com.zz.soldiermarriage.ui.vip;

import android.text.TextUtils;

import com.biz.util.LogUtil;
import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.config.Global;

public class VipTabFragment extends BaseTabFragment {


    public static VipTabFragment newInstance() {
        VipTabFragment fragment = new VipTabFragment();
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        LogUtil.print("VipTabFragment lazyLoad");
        // Both lists are cleared first, so a repeated lazyLoad does not append a second set of
        // tabs.
        titles.clear();
        fragments.clear();
        titles.add("异性");
        // A user whose sex is "1" gets VipGirlFragment; any other value, null included, gets
        // VipSoldierFragment.
        if (TextUtils.equals(Global.getUser().sex, "1")) {
            fragments.add(VipGirlFragment.newInstance());
        } else {
            fragments.add(VipSoldierFragment.newInstance());
        }
        titles.add("地区");
        titles.add("搜索");
        fragments.add(VipLocationFragment.newInstance());
        fragments.add(VipSearchTabFragment.newInstance());
        updateData();
        setHasLoaded(true);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

}
