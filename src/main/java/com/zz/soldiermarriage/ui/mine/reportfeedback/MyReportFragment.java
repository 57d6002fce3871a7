/*
 * Lists the user's reports, requested with type 1, as paged cards showing the reported member,
 * time, status, report type, content and service reply. Each card links to the member's profile
 * and to ReportDetailFragment. That fragment receives the whole entity under KEY_DATA and shows
 * the same fields on a single page.
 */
package com.zz.soldiermarriage.ui.mine.reportfeedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.ReportAndFeedbackEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

//我的举报-我的举报
public class MyReportFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    public static MyReportFragment newInstance() {
        Bundle args = new Bundle();
        MyReportFragment fragment = new MyReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<ReportAndFeedbackEntity>(R.layout.item_report_layout, (helper, item) -> {
            GlideImageLoader.getInstance().displayCircleImage(getActivity(), item.photo_s, helper.getView(R.id.image1));
            // Here c_time goes to formatMineTime unchanged. Status "0" shows the in-progress text
            // in red; any other value shows the finished text in grey.
            helper.setText(R.id.text1, item.nickname)
                    .setText(R.id.text2, "会员ID:" + item.uid)
                    .setText(R.id.text3, TimeUtil.formatMineTime(item.c_time))
                    .setText(R.id.text4, TextUtils.equals(item.status,"0") ? "处理中" : "处理完毕")
                    .setTextColor(R.id.text4, getResources().getColor(TextUtils.equals(item.status,"0") ? R.color.color_ff6161 : R.color.color_666666));
            RxUtil.click(helper.getView(R.id.text5)).subscribe(o -> {
                PersonalInfoFragment.startActivity(getActivity(),new SimpleUserEntity.Builder()
                        .setUserId(item.uid)
                        .setNickname(item.nickname)
                        .setPhoto_s(item.photo_s)
                        .setStatus(item.status)
                        .build());
            });
            // The report type label comes from the entity's getReportTypeString.
            helper.setText(R.id.text6, "举报类型：" + item.getReportTypeString());
            helper.setText(R.id.text7, "举报内容：" + item.content);
            helper.setText(R.id.text8, "客服回复：" + item.result);
            // The reply and its divider are shown or hidden together, depending on whether status
            // equals "1".
            helper.setGone(R.id.text8, TextUtils.equals(item.status, "1"));
            helper.setGone(R.id.line2, TextUtils.equals(item.status, "1"));
            RxUtil.click(helper.getView(R.id.text9)).subscribe(o -> {
                // The entity itself is the extra, and ReportDetailFragment reads it with
                // getParcelableExtra, so ReportAndFeedbackEntity has to stay Parcelable and the
                // key has to match.
                IntentBuilder.Builder()
                        .putExtra("KEY_DATA", item)
                        .startParentActivity(getActivity(), ReportDetailFragment.class);
            });
        }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        mViewModel.getReportAndFeedback().observe(this, this::handlePageData);
        // Triggers the first load after the observer is registered.
        refresh();
    }

    @Override
    public void initData() {
        // Type 1 selects reports; MyCallbackFragment uses 2 with the same call.
        mViewModel.reportAndFeedback(currentPage, 1);
    }
}
