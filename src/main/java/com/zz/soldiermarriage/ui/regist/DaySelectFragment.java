/*
 * Shows the days of a chosen month in a four-column grid and reports the picked day. Year and
 * month arrive as SelectYmdEvent messages on the EventBus; once both are positive, the list is
 * rebuilt with that month's length. Tapping a day hides the fragments tagged with the year and
 * month class names, shows this one, and posts the day in its own SelectYmdEvent. The highlighted
 * cell follows PerfectInfoEntity's day, not the local day field.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.GridDividerItemDecoration;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.event.SelectYmdEvent;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaySelectFragment extends BaseListFragment {
    public static DaySelectFragment getInstance() {
        return new DaySelectFragment();
    }

    /**
     * Zero means not yet chosen; initData builds nothing until year and month are both above zero.
     */
    int year = 0;
    int month = 0;
    int day = 0;

    @Override
    protected void initView() {
        Utils.setMarginsWithDP(mRecyclerView, 12, 10, 10, 12);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mAdapter = new CommonAdapter<Integer>(R.layout.item_text_layout, (holder, item) -> {
            holder.setText(R.id.text1, String.valueOf(item));

            // The highlight compares against the shared PerfectInfoEntity day, so it shows
            // whatever day is stored there.
            if ( PerfectInfoEntity.getInstance().day==Utils.getInteger(item)){
                holder.getView(R.id.text1).setBackgroundColor(getColor(R.color.color_btn_press_c));
            }else{
                holder.getView(R.id.text1).setBackgroundColor(getColor(R.color.color_white));
            }
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                // Each fragment is found by a tag equal to its class name; hide and show receive
                // whatever these lookups return.
                Fragment y=getActivity().getSupportFragmentManager()
                        .findFragmentByTag(YearSelectFragment.class.getName());
                Fragment m=getActivity().getSupportFragmentManager()
                        .findFragmentByTag(MonthSelectFragment.class.getName());
                Fragment d=getActivity().getSupportFragmentManager()
                        .findFragmentByTag(DaySelectFragment.class.getName());
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .hide(y)
                        .hide(m)
                        .show(d)
                        .commitAllowingStateLoss();

                EventBus.getDefault().post(new SelectYmdEvent().setDay(item));
                mAdapter.notifyDataSetChanged();
            });
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(1),getResources().getColor(R.color.color_33000000)));

        // Usually a no-op at this point, since year and month are still zero until events arrive.
        initData();
    }

    @Override
    public void initData() {
        // Builds the list 1..N for the month. Calendar months are zero-based, so month 2 sets
        // MONTH to 1. The day is set to 1 first so that changing the month cannot roll over; on
        // the 31st, setting February would otherwise move into March. A leap-year February yields
        // 29 items.
        if (year>0 && month>0){
            Calendar ca = Calendar.getInstance();
            ca.set(Calendar.DAY_OF_MONTH, 1);
            ca.set(Calendar.YEAR, year);
            ca.set(Calendar.MONTH, month - 1);
            int numsOfDaysOfMonth = ca.getActualMaximum(Calendar.DATE);
            List<Integer> list = Lists.newArrayList();
            for (int i = 1; i <=numsOfDaysOfMonth; i++) {
                list.add(i);
            }
            mAdapter.setNewData(list);
        }
    }

    @Subscribe
    public void onMessageEvent(SelectYmdEvent event) {
        // Year and month may arrive in separate events; each one rebuilds the list and resets day
        // to 0, while a day-only event just records the day.
        if (event != null) {
            if (event.getYear()>0){
                year=event.getYear();
                initData();
                day=0;
            }
            if (event.getMonth()>0){
                month=event.getMonth();
                initData();
                day=0;
            }
            if (event.getDay()>0){
                day=event.getDay();
            }
        }
    }
}
