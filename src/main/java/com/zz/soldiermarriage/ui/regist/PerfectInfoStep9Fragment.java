/*
 * Shows a single-choice list of monthly income ranges as the last of the 8 profile-completion
 * steps. The pick is saved in PerfectInfoEntity.pay. onCreateView inflates the list layout,
 * onViewCreated sets the question and toolbar, and initView wires the adapter. A click stores the
 * income code and opens CreateAccountFragment rather than another profile step. A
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
 * 完善资料9
 *
 */
public class PerfectInfoStep9Fragment extends BaseListFragment {
    TextView mTitleView;

    /**
     * Layout position of the picked income row, -1 while nothing is picked; it drives the check
     * state and the white-or-dark text colour on each bind.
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
        mTitleView.setText("你的月收入是？");
        setTitle("完善资料（8/8）");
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
                // Rebinds all rows so the old selection loses its highlight.
                mAdapter.notifyDataSetChanged();
                // The code is the one-based position over nine options: "暂无收入" gives "1",
                // "4K-6K/月" at position 3 gives "4", and "20K以上/月" gives "9". Reordering the list
                // changes the stored codes.
                PerfectInfoEntity.getInstance().pay = String.valueOf(selectedPosition + 1);
                // After the last question the flow moves on to account creation.
                IntentBuilder.Builder().startParentActivity(getActivity(), CreateAccountFragment.class);
            });
        });
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(Lists.newArrayList("暂无收入", "2K以下/月", "2K-4K/月", "4K-6K/月", "6K-8K/月", "8K-10K/月", "10K-15K/月", "15K-20K/月", "20K以上/月"));
    }


    /**
     * Calls finish() for any non-null RegistSuccessEvent received through EventBus, closing this
     * screen once registration completes.
     */
    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
