/*
 * Sets up a two-tab report and feedback screen; titles and fragments are added in the same order,
 * so tab 0 pairs "我的举报" with MyReportFragment.
 */
package com.zz.soldiermarriage.ui.mine.reportfeedback;

import com.zz.soldiermarriage.base.BaseTabFragment;

public class ReportFeedbackTabFragmwnt extends BaseTabFragment {

    @Override
    public void initData() {
        titles.add("我的举报");
        titles.add("我的反馈");
        setTitle("举报反馈");
        fragments.add(MyReportFragment.newInstance());
        fragments.add(MyCallbackFragment.newInstance());
    }

}
