/*
 * Opinion screen with two tabs, submit and my feedback; an OpinionEvent switches to the list tab.
 */
package com.zz.soldiermarriage.ui.mine.opinion;

import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.event.OpinionEvent;

import org.greenrobot.eventbus.Subscribe;

public class OpinionTabFragment extends BaseTabFragment {

    @Override
    public void initData() {
        setTitle("意见反馈");
        titles.add("提交反馈");
        titles.add("我的反馈");

        fragments.add(AddOpinionFeedbackFragment.newInstance());
        fragments.add(OpinionFeedbackListFragment.newInstance());
    }

    @Subscribe
    public void onMessageEvent(OpinionEvent event) {
        // Index 1 is the list tab, because titles and fragments are added in the same order.
        mTabLayout.getTabAt(1).select();
    }
}
