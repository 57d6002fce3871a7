/*
 * Lists common questions ("常见问题"). Each row shows a title, and tapping it opens the answer's
 * content in H5TxtFragment under the title "详情" (details). Pages come from topList and reach the
 * list through the getCircleTopPage observer.
 */
package com.zz.soldiermarriage.ui.mine.commonproblems;

import android.content.Context;
import android.text.TextUtils;

import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.recommend.H5TxtFragment;

/**
 * 常见问题列表
 */
public class CommonProblemsFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("常见问题");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<com.zz.soldiermarriage.entity.CircleTopEntity>(R.layout.item_common_problem_layout, (holder, entity) -> {
            holder.setText(R.id.text1, entity.title);
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                // A row with empty content ignores the tap and opens nothing.
                if (!TextUtils.isEmpty(entity.content)) {
                    IntentBuilder.Builder().putExtra("KEY_TITLE", "详情")
                            .putExtra("KEY_DATA", entity.content)
                            .startParentActivity(CommonProblemsFragment.this.getActivity(), H5TxtFragment.class);
                }
            });
        }));
        // Rows are split by an 8 dp divider in color_f3f3f3.
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8),R.color.color_f3f3f3);
        mViewModel.getCircleTopPage().observe(this, basePaging -> handlePageData(basePaging));
        // The first load is started only after the observer is attached.
        refresh();
    }

    @Override
    public void initData() {
        // Each page request passes currentPage and a fixed 5 to topList.
        mViewModel.topList(currentPage,5);
    }
}
