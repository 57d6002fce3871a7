/*
 * Shows a list of college names while a school is searched, with a tap on any row passed to a
 * callback. The factory inflates the layout into the parent and attaches it. replaceData swaps the
 * whole list, and setVisibility shows or collapses the block.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.CollegeEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 查询学校时的列表
 * iten_school_list_layout.xml
 */

public class SchoolListHintViewHolder extends CommonViewHolder {
    public RecyclerView mRecyclerView;
    CommonAdapter<CollegeEntity> mAdapter;

    /**
     * Every row's click handler captures action and passes it that row's CollegeEntity; it runs on
     * each tap.
     */
    public SchoolListHintViewHolder(View view, Action1<CollegeEntity> action) {
        super(view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<>(R.layout.item_school_name_text_layout, (vh, bean) -> {
            RxUtil.click(vh.itemView).subscribe(data -> {
                action.call(bean);
            });
            vh.setText(R.id.text1, bean.s_name);
        }));
    }

    @SuppressWarnings("deprecation")
    public static SchoolListHintViewHolder createView(ViewGroup parent, Action1<CollegeEntity> action1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.iten_school_list_layout, parent, false);
        SchoolListHintViewHolder viewHolder = new SchoolListHintViewHolder(view, action1);
        parent.addView(viewHolder.itemView);
        return viewHolder;
    }

    @Override
    public SchoolListHintViewHolder setVisibility(boolean isVisibility) {
        itemView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public SchoolListHintViewHolder replaceData(List<CollegeEntity> beans) {
        // Replaces rather than appends; the adapter redraws with beans as its full list.
        mAdapter.setNewData(beans);
        return this;
    }
}
