/*
 * Builds a two-tab page, with SuccessStoryFragment TYPE 1 under the first title and TYPE 2 under
 * the second, matched by index.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import com.zz.soldiermarriage.base.BaseTabFragment;

public class SuccessStoryTabFragment extends BaseTabFragment {

    @Override
    public void initData() {
        setTitle("成功故事");
        titles.add("成功故事");
        titles.add("我的故事");
        fragments.add(SuccessStoryFragment.newInstance(1));
        fragments.add(SuccessStoryFragment.newInstance(2));
    }
}
