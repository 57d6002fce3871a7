/*
 * Adapter for a bottom-sheet menu list. Every registered item type maps to the same single-text
 * row layout, and each row shows the item's text in its title view; the adapter also acts as the
 * colour provider for a flexible divider decoration.
 */
package com.zz.soldiermarriage.bottomsheet;

import android.support.v7.widget.RecyclerView;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.sinata.hyy.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class BottomSheetAdapter extends BaseMultiItemQuickAdapter<BottomSheetMultipleItem, BaseViewHolder> implements FlexibleDividerDecoration.ColorProvider {


    public BottomSheetAdapter(List<BottomSheetMultipleItem> data) {
        super(data);
        // All three types share one layout, so rows look the same whatever type an item carries;
        // the type code only distinguishes rows for listeners.
        addItemType(BottomSheetMultipleItem.CAMERA, R.layout.item_single_text_layout);
        addItemType(BottomSheetMultipleItem.GALLERY, R.layout.item_single_text_layout);
        addItemType(BottomSheetMultipleItem.CANCEL, R.layout.item_single_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomSheetMultipleItem item) {
        helper.setText(R.id.title,item.item);
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        // Uses the same colour resource the builder passes to its divider decoration, so the
        // divider colour matches either way.
        return parent.getResources().getColor(R.color.color_divider);
    }
}
