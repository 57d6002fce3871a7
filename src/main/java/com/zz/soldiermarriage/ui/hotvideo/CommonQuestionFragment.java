/*
 * Shows a titled list screen with the common-question row layout, filled with test data from
 * TestDataUtil requested with a count of 15.
 */
package com.zz.soldiermarriage.ui.hotvideo;

import com.biz.util.TestDataUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;

@Deprecated
public class CommonQuestionFragment extends BaseListFragment {
    @Override
    protected void initView() {
        setTitle("常见问题");
        // The bind callback is empty, so each row shows only what the layout itself contains.
        mAdapter = new CommonAdapter<String>(R.layout.item_common_question_layout, (helper, item) -> {

        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(TestDataUtil.getData(15));
    }
}
