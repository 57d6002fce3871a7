/*
 * Shows a single-choice list of marital statuses as step 7 of 8 of profile completion. The chosen
 * label is converted to a code by getCode and stored in PerfectInfoEntity.love. onCreateView
 * inflates the list layout, and onViewCreated sets the question and the toolbar. initView builds
 * the adapter; each row's click handler highlights the row, stores the code and opens
 * PerfectInfoStep9Fragment. A RegistSuccessEvent closes the screen.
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
 * 完善资料8
 *
 */
public class PerfectInfoStep8Fragment extends BaseListFragment {
    TextView mTitleView;

    /**
     * Layout position of the picked row, or -1 until a row is tapped; binds compare each row's
     * position against it to set the check state and text colour.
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
        mTitleView.setText("你的婚姻状况是？");
        setTitle("完善资料（7/8）");
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mAdapter = new CommonAdapter<String>(R.layout.item_perfect_info_select_layout, (helper, item) -> {
            helper.setText(R.id.text1, item);
            ((CheckBox) helper.itemView).setChecked(selectedPosition == helper.getLayoutPosition());
            ((CheckBox) helper.itemView).setTextColor(getResources().getColor(selectedPosition == helper.getLayoutPosition() ? R.color.white : com.biz.http.R.color.color_333333));
            RxUtil.click(helper.itemView).subscribe(o -> {
                selectedPosition = helper.getLayoutPosition();
                // Forces every row to rebind so that only the newly picked row stays checked.
                mAdapter.notifyDataSetChanged();
                // item is the label captured when this row was bound, so the code comes from the
                // text the user tapped, not from its position.
                PerfectInfoEntity.getInstance().love = getCode(item);
                IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep9Fragment.class);
            });
        });
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        // The labels here must match the case strings in getCode exactly; a renamed label would
        // map to an empty string.
        mAdapter.setNewData(Lists.newArrayList("未婚", "离异无子女", "离异有子女", "丧偶无子女", "丧偶有子女"));
    }

    /**
     * Maps a displayed label to the code stored in love. Unlike the education and income steps,
     * the code is not the position plus one: "离异有子女" at position 2 gives "4". Any text not listed
     * falls through the switch and returns an empty string.
     */
    private String getCode(String text) {
        switch (text) {
            case "未婚":
                return "1";
            case "离异无子女":
                return "3";
            case "离异有子女":
                return "4";
            case "丧偶无子女":
                return "5";
            case "丧偶有子女":
                return "6";
        }
        return "";
    }

    /**
     * Calls finish() on any non-null RegistSuccessEvent delivered through EventBus, so this step
     * closes after registration succeeds.
     */
    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
