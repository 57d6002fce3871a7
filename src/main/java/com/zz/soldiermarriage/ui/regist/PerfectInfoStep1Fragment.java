/*
 * First step of a profile flow. It lists three identity choices as checkable rows and stores the
 * chosen one in PerfectInfoEntity.shenfen as a one-based number string. It then opens
 * PerfectInfoStep2Fragment in a parent activity. A footer text sits under the options, and a
 * RegistSuccessEvent closes this screen.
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
import com.zz.soldiermarriage.viewholder.OneTextViewHolder;

import org.greenrobot.eventbus.Subscribe;

public class PerfectInfoStep1Fragment extends BaseListFragment {
    TextView mTitleView;
    /**
     * -1 means nothing is chosen, so no row starts checked.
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
        // The title view comes from the layout inflated in onCreateView, so it exists only after
        // that inflate.
        mTitleView=view.findViewById(R.id.title);
        mTitleView.setText("你的身份是？");
    }

    @Override
    protected void initView() {
        getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setTitle("完善资料（1/9）");
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);

        // Rows are rebound after each click through notifyDataSetChanged; the checked state and
        // text color come from comparing selectedPosition with the row's layout position.
        mAdapter = new CommonAdapter(R.layout.item_perfect_info_select_layout, (holder, item) ->{
            holder.setText(R.id.text1, (CharSequence)item);
            ((CheckBox)holder.itemView).setChecked(selectedPosition==holder.getLayoutPosition());
            ((CheckBox)holder.itemView).setTextColor(
                    getResources().getColor(selectedPosition==holder.getLayoutPosition()?R.color.white:R.color.color_edit_text)
                    );
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                selectedPosition = holder.getLayoutPosition();
                // Position 0 becomes "1", so the stored value runs from "1" to "3" in list order.
                PerfectInfoEntity.getInstance().shenfen=String.valueOf((selectedPosition+1));
                mAdapter.notifyDataSetChanged();
                IntentBuilder.Builder().
                        startParentActivity(getActivity(), PerfectInfoStep2Fragment.class);
            });
            }
        );
        // Removes the divider held in decoration so the option rows draw without it.
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(Lists.newArrayList("我是现役军人","我已转业复员", "我是爱军女性"));

        View footView = OneTextViewHolder.createViewCenterWithoutParent(getActivity(), "已转业复员的女军人请选择我已转业复员").itemView;

        ((TextView) footView).setTextColor(getResources().getColor(R.color.color_edit_text));

        // The footer follows the three options and gets no click handling, so it cannot set a
        // choice.
        mAdapter.addFooterView(footView);
    }

    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        if (event!=null){
            // Any non-null event closes this step.
            finish();
        }
    }

}
