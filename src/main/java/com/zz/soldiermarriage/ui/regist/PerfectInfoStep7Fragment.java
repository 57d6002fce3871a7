/*
 * Shows a single-choice list of education levels as step 6 of 8 of profile completion, and records
 * the pick in the shared PerfectInfoEntity singleton. onCreateView inflates the list layout, and
 * onViewCreated sets the question text and the toolbar. initView, called by BaseListFragment,
 * builds the adapter; its click handler stores the choice and opens PerfectInfoStep8Fragment. A
 * RegistSuccessEvent closes the screen.
 */
package com.zz.soldiermarriage.ui.regist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.event.RegistSuccessEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 完善资料7
 *
 */
public class PerfectInfoStep7Fragment extends BaseListFragment {
    TextView mTitleView;

    /**
     * Layout position of the picked row, or -1 before any click; every bind checks the box and
     * uses white text only for the row whose position equals it.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_perfect_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mTitleView.setText("你的学历是？");
        setTitle("完善资料（6/8）");
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView() {
        // The list is a fixed local set of options, so pull-to-refresh and load-more are both
        // turned off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mAdapter = new CommonAdapter<String>(R.layout.item_perfect_info_select_layout, (helper, item) -> {
            helper.setText(R.id.text1, item);
            ((CheckBox) helper.itemView).setChecked(selectedPosition == helper.getLayoutPosition());
            ((CheckBox) helper.itemView).setTextColor(getResources().getColor(selectedPosition == helper.getLayoutPosition() ? R.color.white : com.biz.http.R.color.color_333333));
            RxUtil.click(helper.itemView).subscribe(o -> {
                selectedPosition = helper.getLayoutPosition();
                // Rebinding every row is what clears the check and white text from the previously
                // picked row.
                mAdapter.notifyDataSetChanged();
                // The stored code is the one-based list position: tapping "大学本科" at position 3
                // stores "4", and "初中" at position 0 stores "1".
                PerfectInfoEntity.getInstance().edu = String.valueOf(selectedPosition + 1);
                IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep8Fragment.class);
            });
        });
        // Removes the base list's item decoration before the adapter is attached.
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(Lists.newArrayList("初中", "高中/中专", "大专", "大学本科", "硕士", "博士"));
    }


    /**
     * Receives RegistSuccessEvent through EventBus and calls finish() for any non-null event, so
     * this step closes once registration has succeeded.
     */
    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
