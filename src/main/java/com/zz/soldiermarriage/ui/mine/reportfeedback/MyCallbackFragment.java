/*
 * Lists the user's feedback entries, requested with type 2, as paged cards. Each card shows the
 * other member's avatar, ID, time, status, feedback reasons and the service reply. Pages flow from
 * MineViewModel.getReportAndFeedback into the inherited handlePageData. Each card's profile link
 * opens PersonalInfoFragment with a SimpleUserEntity built from that row.
 */
package com.zz.soldiermarriage.ui.mine.reportfeedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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

//我的举报-我的反馈
public class MyCallbackFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    public static MyCallbackFragment newInstance() {
        Bundle args = new Bundle();
        MyCallbackFragment fragment = new MyCallbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The bind lambda runs for each row as it is shown and fills every view of that row from
        // the entity.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<ReportAndFeedbackEntity>(R.layout.item_callback_layout, (helper, item) -> {
            GlideImageLoader.getInstance().displayCircleImage(getActivity(), item.photo_s, helper.getView(R.id.image1));
            // c_time is multiplied by 1000L before formatting, so the product is computed as a
            // long. Status "0" shows the in-progress text in red; any other value, including null,
            // shows the processed text in grey.
            helper.setText(R.id.text1, item.nickname)
                    .setText(R.id.text2, "会员ID:" + item.uid)
                    .setText(R.id.text3, TimeUtil.formatMineTime(item.c_time * 1000L))
                    .setText(R.id.text4, TextUtils.equals(item.status,"0") ? "处理中" : "已处理")
                    .setTextColor(R.id.text4, getResources().getColor(TextUtils.equals(item.status,"0") ? R.color.color_ff6161 : R.color.color_666666));
            RxUtil.click(helper.getView(R.id.text5)).subscribe(o -> {
                // Passes the row's uid, nickname, small photo and status to the profile page.
                PersonalInfoFragment.startActivity(getActivity(),new SimpleUserEntity.Builder()
                        .setUserId(item.uid)
                        .setNickname(item.nickname)
                        .setPhoto_s(item.photo_s)
                        .setStatus(item.status)
                        .build());
            });
            helper.setText(R.id.text6, "反馈怎么联系不上：" + item.getCallbackTypeString());
            helper.setText(R.id.text7, "什么时候联系不上：" + item.getCallbackTimeTypeString());
            helper.setText(R.id.text8, "客服回复：" + item.result);
            // The reply text and its divider both follow whether status equals "1", so they are
            // always shown or hidden together.
            helper.setGone(R.id.text8, TextUtils.equals(item.status, "1"));
            helper.setGone(R.id.line2, TextUtils.equals(item.status, "1"));
        }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        mViewModel.getReportAndFeedback().observe(this, this::handlePageData);
        // Triggers the first load after the observer is registered.
        refresh();
    }

    @Override
    public void initData() {
        // Type 2 selects feedback; MyReportFragment asks for type 1 with the same call.
        mViewModel.reportAndFeedback(currentPage, 2);
    }
}
