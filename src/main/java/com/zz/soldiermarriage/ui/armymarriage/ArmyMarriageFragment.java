/*
 * Shows a paged list of circle top entries, each with an optional round image, a title and a
 * content line. The view model is created on attach. initView binds each CircleTopEntity into a
 * row and observes the view model's page data, which goes to the base list fragment's
 * handlePageData. initData asks the view model for the current page, filtered by the type passed
 * in the host intent.
 */
package com.zz.soldiermarriage.ui.armymarriage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

@Deprecated
public class ArmyMarriageFragment extends BaseListFragment<CircleViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets up the CircleViewModel here, and initView and initData then reach it through
        // mViewModel.
        initViewModel(CircleViewModel.class);
    }

    @Override
    protected void initView() {
        setTitle("热点");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CircleTopEntity>(R.layout.item_army_marriage,(helper,item) -> {
            // Ties the image view's visibility to whether item.img has text, so a row with a null
            // or empty URL shows no image slot.
            helper.setGone(R.id.image1,!TextUtils.isEmpty(item.img));
            // Loading is skipped for a null or empty URL because TextUtils.isEmpty treats both as
            // empty.
            if(!TextUtils.isEmpty(item.img))
                GlideImageLoader.getInstance().displayCircleImage(getContext(),item.img,(ImageView)helper.getView(R.id.image1));
            helper.setText(R.id.text1,item.title);
            helper.setText(com.biz.http.R.id.text2,item.content);
        }));
        mViewModel.getCircleTopPage().observe(this, list ->handlePageData(list));
    }

    @Override
    public void initData() {
        // KEY_TYPE falls back to 0 when the intent lacks it, and currentPage is the paging counter
        // that the base list fragment keeps.
        mViewModel.topList(currentPage,getIntent().getIntExtra("KEY_TYPE",0));
    }
}
