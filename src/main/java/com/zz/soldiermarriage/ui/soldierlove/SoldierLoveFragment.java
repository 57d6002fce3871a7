/*
 * Shows a paged list of circle top entries of one type, opened through launch with a title and a
 * type number passed as intent extras. initView binds the rows, routes the view model's page data
 * into handlePageData and triggers refresh. initData requests currentPage for the stored type.
 * Tapping a row opens H5TxtCircleMessageDetailFragment with that entry's title, formatted time and
 * content.
 */
package com.zz.soldiermarriage.ui.soldierlove;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.ui.circle.H5TxtCircleMessageDetailFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

public class SoldierLoveFragment extends BaseListFragment<CircleViewModel> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CircleViewModel.class);
    }

    public static void launch(final Activity activity, final String title, final int type) {
        IntentBuilder.Builder()
                .putExtra("KEY_TITLE", title)
                .putExtra("KEY_TYPE", type)
                .startParentActivity(activity, SoldierLoveFragment.class);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("KEY_TITLE"));

        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CircleTopEntity>(R.layout.item_army_love_layout, (helper, item) -> {
            // The image view is shown only when img is non-empty; otherwise loading is skipped.
            helper.setGone(R.id.image1, !TextUtils.isEmpty(item.img));
            if (!TextUtils.isEmpty(item.img)) {
                GlideImageLoader.getInstance().displayImage(getContext(), item.img, helper.getView(R.id.image1));
            }
            helper.setText(R.id.text1, item.title);
            // c_time holds seconds, and multiplying by the long 1000L turns it into milliseconds
            // without int overflow; for example, 1500000000 becomes 1500000000000.
            helper.setText(com.biz.http.R.id.text2, TimeUtil.format(item.c_time  * 1000L, "yyyy-MM-dd HH:mm"));
            RxUtil.click(helper.itemView)
                    .subscribe(aVoid -> {
                        // The detail screen receives the same formatted time string shown in the
                        // row, not the raw timestamp.
                        IntentBuilder.Builder()
                                .putExtra("KEY_TITLE", item.title)
                                .putExtra("KEY_VALUE", TimeUtil.format(item.c_time * 1000L, "yyyy-MM-dd HH:mm"))
                                .putExtra("KEY_DATA", item.content)
                                .startParentActivity(getActivity(), H5TxtCircleMessageDetailFragment.class);
                    });
        }));

        mViewModel.getCircleTopPage().observe(this, paging -> {
            handlePageData(paging);
        });

        refresh();
    }

    @Override
    public void initData() {
        // A missing KEY_TYPE extra falls back to 0.
        mViewModel.topList(currentPage, getIntent().getIntExtra("KEY_TYPE", 0));
    }
}
