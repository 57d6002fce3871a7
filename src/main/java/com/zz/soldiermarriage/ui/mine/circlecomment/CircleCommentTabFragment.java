/*
 * Builds the "圈里评论" (circle comments) screen with two tabs: "评论我的" (comments on me) over type 1
 * and "我的评论" (my comments) over type 2. The title and fragment at each index form one tab.
 */
package com.zz.soldiermarriage.ui.mine.circlecomment;

import com.zz.soldiermarriage.base.BaseTabFragment;

/**
 * 圈里评论 TabFragment
 */
public class CircleCommentTabFragment extends BaseTabFragment {

    @Override
    public void initData() {
        setTitle("圈里评论");
        titles.add("评论我的");
        titles.add("我的评论");

        fragments.add(CircleCommentFragment.newInstance(1));
        fragments.add(CircleCommentFragment.newInstance(2));
    }
}
