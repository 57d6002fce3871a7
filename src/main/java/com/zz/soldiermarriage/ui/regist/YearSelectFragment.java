/*
 * Shows birth years grouped by decade as a scrolling list, one card per decade with up to ten year
 * cells laid out across three table rows. initView fills mList through initData, then binds each
 * YearEntity. It highlights the year equal to PerfectInfoEntity.year and wires a click on each
 * cell. A click switches the host activity from this fragment to the month fragment, also hiding
 * the day fragment. It then posts a SelectYmdEvent carrying the chosen year over EventBus. The
 * three fragments are found in the activity's fragment manager by tags equal to their class names.
 */
package com.zz.soldiermarriage.ui.regist;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.entity.YearEntity;
import com.zz.soldiermarriage.event.SelectYmdEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择年
 *
 */
public class YearSelectFragment extends BaseListFragment {
    /**
     * Decade groups rebuilt by initData and handed to the adapter in initView; the adapter shows
     * this same list instance.
     */
    List<YearEntity> mList = Lists.newArrayList();

    /**
     * Creates a fresh fragment with no arguments each time; nothing is cached.
     */
    public static YearSelectFragment getInstance() {
        YearSelectFragment localFragment = new YearSelectFragment();
        return localFragment;
    }


    @Override
    protected void initView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        // Left, top, right and bottom margins in dp around the list.
        Utils.setMarginsWithDP(mRecyclerView, 12, 10, 10, 12);
        // Must run before setNewData so the adapter receives the filled list.
        initData();
        mAdapter = new CommonAdapter<YearEntity>(R.layout.item_year_select_layout, (helper, item) -> {
            helper.setText(R.id.tvTime, item.time);
            TextView text1 = helper.getView(R.id.text1);
            TextView text2 = helper.getView(com.biz.http.R.id.text2);
            TextView text3 = helper.getView(R.id.text3);
            TextView text4 = helper.getView(R.id.text4);
            TextView text5 = helper.getView(R.id.text5);
            TextView text6 = helper.getView(R.id.text6);
            TextView text7 = helper.getView(R.id.text7);
            TextView text8 = helper.getView(R.id.text8);
            TextView text9 = helper.getView(R.id.text9);
            TextView text10 = helper.getView(R.id.text10);
            TableRow row1 = helper.getView(R.id.row1);
            TableRow row2 = helper.getView(R.id.row2);
            TableRow row3 = helper.getView(R.id.row3);
            // Cells are gathered in order so year index i lands in text view i+1. A decade may
            // hold at most ten years, because only ten views exist.
            List<TextView> children = Lists.newArrayList();
            children.add(text1);
            children.add(text2);
            children.add(text3);
            children.add(text4);
            children.add(text5);
            children.add(text6);
            children.add(text7);
            children.add(text8);
            children.add(text9);
            children.add(text10);

            // All rows are hidden first because the item view may be recycled from a decade that
            // had more years.
            row1.setVisibility(View.GONE);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            // Rows are revealed by count: 2 years (00后) shows only the first row, while 10 years
            // (90后) shows all three, since 10 is greater than 8.
            if (item.years.size() > 0) {
                row1.setVisibility(View.VISIBLE);
            }
            if (item.years.size() > 4) {
                row2.setVisibility(View.VISIBLE);

            }
            if (item.years.size() > 8) {
                row3.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < item.years.size(); i++) {
                TextView tv = children.get(i);
                // Entries of zero or below are shown as a blank space instead of a number.
                if (item.years.get(i) > 0) {
                    tv.setText(String.valueOf("" + item.years.get(i)));
                } else {
                    tv.setText(" ");
                }
                // Compares the stored profile year with this cell's year, so only the matching
                // cell gets the primary colour and all others are reset to white.
                if (PerfectInfoEntity.getInstance().year == Utils.getInteger(item.years.get(i))) {
                    tv.setBackgroundColor(getColor(R.color.colorPrimary));
                } else {
                    tv.setBackgroundColor(getColor(R.color.color_white));
                }
                // Keeps the cell's position within its decade on the view, so the click handler
                // can read it from the clicked view.
                tv.setTag(i);
                RxUtil.click(tv).subscribe(o -> {
                    TextView tvv = (TextView) o;
                    int index = (int) tvv.getTag();
                    String value = tvv.getText().toString();
                    //隐藏年份和日期，显示月份
                    Fragment yearFragment = getActivity().getSupportFragmentManager().findFragmentByTag(YearSelectFragment.class.getName());
                    Fragment monthFragment = getActivity().getSupportFragmentManager().findFragmentByTag(MonthSelectFragment.class.getName());
                    Fragment dayFragment = getActivity().getSupportFragmentManager().findFragmentByTag(DaySelectFragment.class.getName());
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // state has been saved, at the risk of that change being lost.
                    getActivity().getSupportFragmentManager().beginTransaction().hide(yearFragment).show(monthFragment).hide(dayFragment).commitAllowingStateLoss();
                    //发送选中的年份
                    EventBus.getDefault().post(new SelectYmdEvent().setYear(Utils.getInteger(value)));
                    // Rebinds so cell backgrounds reflect the stored year again.
                    mAdapter.notifyDataSetChanged();
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Adds a 1dp divider in the color_33000000 colour between decade cards.
        addItemDecorationLine(mRecyclerView, Utils.dip2px(1), R.color.color_33000000);
        mAdapter.setNewData(mList);
    }

    @Override
    public void initData() {
        // Clearing first keeps repeated calls from adding the decades twice.
        mList.clear();
        // Only 2000 and 2001 are listed for the 2000s, so this card shows a single row.
        mList.add(new YearEntity("00后", Lists.newArrayList(2000, 2001)));
        mList.add(new YearEntity("90后", Lists.newArrayList(1990, 1991, 1992, 1993, 1994, 1995, 1996, 1997, 1998, 1999)));
        mList.add(new YearEntity("80后", Lists.newArrayList(1980, 1981, 1982, 1983, 1984, 1985, 1986, 1987, 1988, 1989)));
        mList.add(new YearEntity("70后", Lists.newArrayList(1970, 1971, 1972, 1973, 1974, 1975, 1976, 1977, 1978, 1979)));
    }

}
