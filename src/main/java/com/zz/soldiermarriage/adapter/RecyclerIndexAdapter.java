/*
 * Lists index entries by name and supports a letter index. It finds the first row whose uppercased
 * topc starts with a given letter. isCategory marks a row as a section head when it is that first
 * row, so headers come out right only if rows sharing a letter are contiguous.
 */
package com.zz.soldiermarriage.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.IndexEntity;

public class RecyclerIndexAdapter extends BGARecyclerViewAdapter<IndexEntity> {

    /**
     * 初始化适配器
     *
     * @param recyclerView 应用 RecyclerView
     */
    public RecyclerIndexAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_index_city);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, IndexEntity index) {
        helper.setText(R.id.tv_item_index_city, index.name);

    }

    public boolean isCategory(int position) {
        // Throws on an empty or null topc, since charAt(0) and toUpperCase need a non-empty
        // string.
        return position == getPositionForCategory(getItem(position).topc.toUpperCase().charAt(0));

    }

    public int getPositionForCategory(int section) {
        // Linear scan from the top. For topc values "a", "b", "B", section 'B' returns 1, and a
        // letter with no match returns -1.
        for (int i = 0; i < getItemCount(); i++) {
            String c = getItem(i).topc.toUpperCase();
            char firstChar = c.charAt(0);
            if (firstChar == section) {//如果区域中存在为当前字母的
                return i;
            }
        }
        return -1;//没有当前字母

    }
}
