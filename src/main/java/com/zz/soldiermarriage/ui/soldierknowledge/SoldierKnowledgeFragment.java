/*
 * Deprecated list screen that sets a title and fills its list with 15 entries from TestDataUtil,
 * using an item binder that leaves every row exactly as inflated.
 */
package com.zz.soldiermarriage.ui.soldierknowledge;

import com.biz.util.TestDataUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;

@Deprecated
public class SoldierKnowledgeFragment extends BaseListFragment {

    @Override
    protected void initView() {
        setTitle("军队知识");

        mRecyclerView.setAdapter(mAdapter = new CommonAdapter(R.layout.item_army_love_layout, (helper, item) -> {

        }));

        mAdapter.setNewData(TestDataUtil.getData(15));
    }
}
