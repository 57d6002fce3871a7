/*
 * Builds a bottom-sheet dialog whose content is a vertical RecyclerView of text rows separated by
 * dividers, and shows it immediately. Both overloads run the same setup and feed a
 * BottomSheetAdapter; they differ only in where the rows come from: the photo string-array
 * resource or a caller-supplied list. Row taps go to the caller's click listener. The returned
 * dialog is already visible, so callers keep it to dismiss or track the sheet rather than to show
 * it.
 */
package com.zz.soldiermarriage.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinata.hyy.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class BottomSheetBuilder {
    public static BottomSheetDialog createPhotoBottomSheet(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        RecyclerView menuView = new RecyclerView(context);
        menuView.setItemAnimator(new DefaultItemAnimator());
        menuView.setLayoutManager(new LinearLayoutManager(context));
        // size(1) sets a 1-pixel line drawn in the color_divider resource colour.
        menuView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_divider)
                .size(1)
                .build());
        // Rows come from the array_photo resource, typed CAMERA, GALLERY, CANCEL by position.
        BottomSheetAdapter adapter = new BottomSheetAdapter(BottomSheetMultipleItem.getList(context));
        adapter.setOnItemClickListener(listener);
        menuView.setAdapter(adapter);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(menuView);
        // Showing before returning means any later setup on the returned dialog happens while it
        // is already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * Same setup as the overload above, but every row built from voices has the CAMERA type, so
     * the listener must tell rows apart by position or text rather than by item type.
     */
    public static BottomSheetDialog createPhotoBottomSheet(Context context, List<String>voices,BaseQuickAdapter.OnItemClickListener listener) {
        RecyclerView menuView = new RecyclerView(context);
        menuView.setItemAnimator(new DefaultItemAnimator());
        menuView.setLayoutManager(new LinearLayoutManager(context));
        menuView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_divider)
                .size(1)
                .build());
        BottomSheetAdapter adapter = new BottomSheetAdapter(BottomSheetMultipleItem.getList(context,voices));
        adapter.setOnItemClickListener(listener);
        menuView.setAdapter(adapter);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(menuView);
        dialog.show();
        return dialog;
    }
}
