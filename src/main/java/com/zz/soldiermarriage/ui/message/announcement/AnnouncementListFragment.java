/*
 * Shows the platform announcements as a paged list, where each row holds a formatted time, a
 * title, the content rendered from HTML and an optional image. initView builds the adapter,
 * registers the observer for page results and then starts the load. initData asks the view model
 * for the page in currentPage, and the observer either replaces the list (page 1) or appends to
 * it. On back navigation a MessageRefreshEvent is posted before the base class handles the press.
 */
package com.zz.soldiermarriage.ui.message.announcement;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.http.BasePaging;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.NoticeEntity;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

public class AnnouncementListFragment extends BaseListFragment<MessageViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, before any view exists, so that mViewModel is ready when initView uses
        // it.
        initViewModel(MessageViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("平台公告");

        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<NoticeEntity>(R.layout.item_announcement_layout,
                (holder, item) -> {

                    holder.setText(R.id.text1, TimeUtil.formatAnnouncementTime(item.c_time))
                            .setText(R.id.text2, item.title)
                            .setText(R.id.text3, Html.fromHtml(item.content));

                    // Sets text3 to shown rather than gone, so the content line stays visible in
                    // every row.
                    holder.setGone(R.id.text3, false);

                    ImageView iv = holder.getView(R.id.image1);
                    // The loader is called only when an image address is present, and rows without
                    // one skip it.
                    if (!TextUtils.isEmpty(item.img)) {
                        GlideImageLoader.getInstance().displayImage(iv.getContext(), item.img, iv);
                    }

                    // A tap hands the raw HTML content, not the parsed text shown in the row, to
                    // the detail page.
                    RxUtil.click(holder.itemView).subscribe(aVoid -> {
                        H5TxtFragment.launch(getActivity(), "公告详情", item.content);
                    });

                }));
        removeItemDecorationLine(mRecyclerView);

        // Both refresh and load-more are finished on every result, so neither spinner stays stuck.
        // A null paging changes nothing. Page 1 replaces the data, and the empty view is shown
        // only when that first page has no items. Later pages are appended.
        mViewModel.getNoticePage().observe(this, (BasePaging<NoticeEntity> paging) -> {
            this.mRefreshLayout.finishLoadmore();
            this.mRefreshLayout.finishRefresh();
            if (paging != null) {
                if (this.currentPage == 1) {
                    this.mAdapter.setNewData(paging.list);
                    if (Lists.isEmpty(paging.list)) {
                        this.mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.mAdapter.addData(paging.list);
                }
            }
        });

        // Called after the observer is registered, so the first result has a listener to reach.
        refresh();

    }

    @Override
    public boolean onBackPressed() {
        // Posted before the base handler runs, so subscribers can refresh their message state as
        // this screen closes.
        EventBus.getDefault().post(new MessageRefreshEvent());
        return super.onBackPressed();
    }

    @Override
    public void initData() {
        // Requests whichever page currentPage holds at the time of the call.
        mViewModel.noticeList(currentPage);
    }
}
