/*
 * Shows a titled list screen with the hot-video row layout, filled with test data from
 * TestDataUtil requested with a count of 15.
 */
package com.zz.soldiermarriage.ui.hotvideo;

import com.biz.util.TestDataUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;

//热门军视
@Deprecated
public class HotVideoFragment extends BaseListFragment {
    @Override
    protected void initView() {
        setTitle("热门军视");
        // The bind callback is empty, so each row shows only what the layout itself contains.
        mAdapter = new CommonAdapter<>(R.layout.item_hot_video_layout, (helper, item) -> {

        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(TestDataUtil.getData(15));
    }
}
