/*
 * Asks for height as a grid of rows, each labelled with its decade in centimetres and holding ten
 * one-centimetre cells. initData fills five rows from 150 to 199 before the adapter is created in
 * initView. The row binder writes each value into a cell, highlights the one matching the stored
 * height, and wires its click. A click stores that height as text on the PerfectInfoEntity
 * singleton, redraws the grid and opens the next step.
 */
package com.zz.soldiermarriage.ui.regist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.PerfectInfoEntity;
import com.zz.soldiermarriage.entity.YearEntity;
import com.zz.soldiermarriage.event.RegistSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 完善资料 步骤6 身高
 *
 */
public class PerfectInfoStep6Fragment extends BaseListFragment {

    TextView mTitleView;
    /**
     * Rows of the grid, cleared and refilled by initData.
     */
    List<YearEntity> mList = Lists.newArrayList();

    public static PerfectInfoStep6Fragment getInstance(){
        return new PerfectInfoStep6Fragment();
    }

    @Nullable
    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_perfect_info, container, false);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view is looked up in the inflated list layout rather than bound as a field.
        mTitleView = view.findViewById(R.id.title);
        setTitle("完善资料（5/8）");
        mTitleView.setText("你的身高是？");
        this.getBaseActivity().setToolbarTitleBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView () {

        // The list is fixed, so pull-to-refresh and load-more are turned off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        Utils.setMarginsWithDP(mRecyclerView, 12, 10, 10, 12);

        // Must run before setNewData below, which hands the filled list to the adapter.
        initData();

        mAdapter = new CommonAdapter<YearEntity>(R.layout.item_year_select_layout, (helper, entity) -> {
            helper.setText(R.id.tvTime, entity.time);

            TextView text1 = helper.getView(R.id.text1); //第1个
            TextView text2 = helper.getView(com.biz.http.R.id.text2); //第2个
            TextView text3 = helper.getView(R.id.text3); //第3个
            TextView text4 = helper.getView(R.id.text4); //第4个
            TextView text5 = helper.getView(R.id.text5); //第5个
            TextView text6 = helper.getView(R.id.text6); //第6个
            TextView text7 = helper.getView(R.id.text7); //第7个
            TextView text8 = helper.getView(R.id.text8); //第8个
            TextView text9 = helper.getView(R.id.text9); //第9个
            TextView text10 = helper.getView(R.id.text10); //第10个

            // The ten cells in display order; cell i shows the value at index i of the row.
            List<TextView> textViewList = Lists.newArrayList();
            textViewList.add(text1);
            textViewList.add(text2);
            textViewList.add(text3);
            textViewList.add(text4);
            textViewList.add(text5);
            textViewList.add(text6);
            textViewList.add(text7);
            textViewList.add(text8);
            textViewList.add(text9);
            textViewList.add(text10);

            // A row may hold at most ten values, since get(i) on this ten-element list throws
            // beyond that; each row from initData has exactly ten.
            for(int i=0;i<entity.years.size();i++){
                TextView tv = textViewList.get(i);
                tv.setText(entity.years.get(i)+"");
                tv.setTag(i);

                // Compared as text: a stored heigh of "172" highlights the third cell of the 170
                // row.
                if(TextUtils.equals(PerfectInfoEntity.getInstance().heigh,entity.years.get(i)+"")){
                    tv.setBackgroundColor(getColor(R.color.color_btn_press_c));
                }else{
                    tv.setBackgroundColor(getColor(R.color.color_white));
                }

                RxUtil.click(tv).subscribe(o -> {
                    TextView temp = (TextView) o;
                    int index = (int) temp.getTag();
                    String text = temp.getText().toString();
                    // The stored string is the cell's text, so it matches the comparison above on
                    // the next bind; notifyDataSetChanged redraws the highlight before the next
                    // step opens.
                    PerfectInfoEntity.getInstance().heigh = text;
                    mAdapter.notifyDataSetChanged();
                    IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep7Fragment.class);

                });
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        addItemDecorationLine(mRecyclerView, Utils.dip2px(1),
                R.color.color_33000000);

        mAdapter.setNewData(mList);
    }

    /**
     * Each row label is two lines, the decade and "cm", and its values run from the decade up by
     * one for ten cells, so the grid covers 150 to 199.
     */
    @Override
    public void initData () {
        // Clearing first keeps rows from doubling if initData runs again.
        mList.clear();
        mList.add(new YearEntity("150\ncm",Lists.newArrayList(150,151,152,153,154,155,156,157,158,159)));
        mList.add(new YearEntity("160\ncm",Lists.newArrayList(160,161,162,163,164,165,166,167,168,169)));
        mList.add(new YearEntity("170\ncm",Lists.newArrayList(170,171,172,173,174,175,176,177,178,179)));
        mList.add(new YearEntity("180\ncm",Lists.newArrayList(180,181,182,183,184,185,186,187,188,189)));
        mList.add(new YearEntity("190\ncm",Lists.newArrayList(190,191,192,193,194,195,196,197,198,199)));
    }

    /**
     * Closes this screen once registration succeeds.
     */
    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event){
        if(event != null){
            finish();
        }
    }

}
