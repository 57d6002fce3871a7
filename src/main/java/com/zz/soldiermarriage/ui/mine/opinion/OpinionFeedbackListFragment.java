/*
 * Paged list of the user's own feedback. initData asks MineViewModel for the page currentPage, and
 * each result from getFeedbackList goes to handlePageData. An OpinionEvent, posted after a
 * successful submission, triggers refresh so the new entry appears.
 */
package com.zz.soldiermarriage.ui.mine.opinion;

import android.content.Context;
import android.os.Bundle;

import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.FeedbackEntity;
import com.zz.soldiermarriage.event.OpinionEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * 意见反馈列表
 */
public class OpinionFeedbackListFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    public static OpinionFeedbackListFragment newInstance() {
        Bundle bundle = new Bundle();
        OpinionFeedbackListFragment fragment = new OpinionFeedbackListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

        mRecyclerView
                .setAdapter(mAdapter = new CommonAdapter<FeedbackEntity>(R.layout
                        .item_my_opinion_feedback_layout, (holder, entity) -> {
                    // c_time is passed to formatMineTime directly, while u_time is multiplied by
                    // 1000 first. An u_time of 1 becomes 1000 before it is formatted as yyyy-MM-dd
                    // HH:mm.
                    holder.setText(R.id.text1, TimeUtil.formatMineTime(entity.c_time))
                            .setText(com.biz.http.R.id.text2, entity.content)
                            .setText(R.id.text4, "客服回复：" + entity.result)
                            .setText(R.id.text5, TimeUtil.format(entity.u_time * 1000L, "yyyy-MM-dd HH:mm"));

                    // Status 1 passes true for layout1 and false for text3; every other status
                    // swaps the two.
                    if (entity.status == 1) {
                        holder.setGone(R.id.layout1, true);
                        holder.setGone(R.id.text3, false);
                    } else {
                        holder.setGone(R.id.layout1, false);
                        holder.setGone(R.id.text3, true);
                    }
                }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8), R.color.color_f3f3f3);
        // Observed before the first refresh, so the first page's result reaches handlePageData.
        mViewModel.getFeedbackList().observe(this, paging -> {
            handlePageData(paging);
        });
        refresh();
    }

    @Subscribe
    public void onMessageEvent(OpinionEvent event) {
        // Ignores the event until the refresh layout exists, so an early event does not refresh a
        // view that is not yet built.
        if (mRefreshLayout != null && event != null) {
            refresh();
        }
    }

    @Override
    public void initData() {
        // Loads the page held in the inherited currentPage.
        mViewModel.feedbackList(currentPage);
    }
}
