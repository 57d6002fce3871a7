/*
 * Hosts two LoveGiftFragment tabs: received gifts (type 1) and sent gifts (type 2). Each title
 * starts at a count of zero. Whenever a child's load posts a GiftNumEvent, both tab labels are
 * rewritten with the new counts.
 */
package com.zz.soldiermarriage.ui.mine.lovegift;

import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.event.GiftNumEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 爱情礼物
 */
public class LoveGiftTabFragment extends BaseTabFragment
{

    @Override
    public void initData() {
        setTitle("爱情礼物");
        titles.add("我收到的（0）");
        titles.add("我送出的（0）");

        fragments.add(LoveGiftFragment.newInstance(1));
        fragments.add(LoveGiftFragment.newInstance(2));
    }

    @Subscribe
    public void onMessageEvent(GiftNumEvent event) {
        if (event == null) {
            return;
        }
        // Tab positions follow the order of titles and fragments, so index 0 is received and index
        // 1 is sent.
        mTabLayout.getTabAt(0).setText("我收到的（" + event.getGetCount() + "）");
        mTabLayout.getTabAt(1).setText("我送出的（" + event.getSendCount() + "）");
    }
}
