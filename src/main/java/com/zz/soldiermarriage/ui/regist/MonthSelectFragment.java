/*
 * Shows the twelve months as strings in a four-column grid. Tapping a month hides the year and
 * month fragments, shows the day fragment, and posts the month number as a SelectYmdEvent, which
 * DaySelectFragment uses to rebuild its days. The highlight follows PerfectInfoEntity's month, and
 * any SelectYmdEvent received triggers a redraw so the highlight tracks the stored value.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonthSelectFragment extends BaseListFragment {
    public static MonthSelectFragment getInstance() {
        return new MonthSelectFragment();
    }

    @Override
    protected void initView() {
        Utils.setMarginsWithDP(mRecyclerView, 12, 10, 10, 12);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        // The raw adapter holds String items, so each item is cast and parsed with
        // Utils.getInteger before it is compared or posted.
        mAdapter = new CommonAdapter(R.layout.item_text_layout, (holder, item) -> {
            holder.setText(R.id.text1, (String) item);

            if ( PerfectInfoEntity.getInstance().month==Utils.getInteger((String) item)){
                holder.getView(R.id.text1).setBackgroundColor(getColor(R.color.color_btn_press_c));
            }else{
                holder.getView(R.id.text1).setBackgroundColor(getColor(R.color.color_white));
            }
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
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
                // Tapping "3" posts month 3; DaySelectFragment turns that into the days of March
                // once it has a year.
                EventBus.getDefault().post(new SelectYmdEvent().setMonth(Utils.getInteger((String) item)));
                mAdapter.notifyDataSetChanged();

            });
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(1),getResources().getColor(R.color.color_33000000)));

        // The months are strings "1" to "12", matching the one-based numbers that
        // PerfectInfoEntity and the day grid use.
        mAdapter.setNewData(Lists.newArrayList("1","2","3","4","5","6","7","8", "9","10","11","12"));
    }

    @Subscribe
    public void onMessageEvent(SelectYmdEvent event) {
        // Only redraws; the event's fields are not read here.
        if (event != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
