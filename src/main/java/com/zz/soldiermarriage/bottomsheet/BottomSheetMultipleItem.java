/*
 * Row model for the bottom-sheet menu: each instance carries a display string and a type code that
 * the multi-type adapter reads. The static factories build row lists from a string-array resource
 * or from caller strings. They use RxJava range/map/toList with no scheduler, so each chain runs
 * synchronously and the list is filled before the method returns.
 */
package com.zz.soldiermarriage.bottomsheet;

import android.content.Context;

import com.biz.util.Lists;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sinata.hyy.R;

import java.util.List;

import rx.Observable;

public class BottomSheetMultipleItem implements MultiItemEntity {

    public static final int CAMERA  = 11;
    public static final int GALLERY = 12;
    public static final int CANCEL  = 13;

    private int    itemType;
    public  String item;

    public String getItem() {
        return item;
    }

    /**
     * This constructor leaves itemType at 0, which matches none of the three constants.
     */
    public BottomSheetMultipleItem(String item) {
        this.item = item;
    }

    public BottomSheetMultipleItem(int itemType, String item) {
        this.itemType = itemType;
        this.item = item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static List<BottomSheetMultipleItem> getList(Context context) {
        String[] photos = context.getResources().getStringArray(R.array.array_photo);
        List<BottomSheetMultipleItem> result = Lists.newArrayList();
        // The type is CAMERA plus the index, so a three-entry array yields 11 (CAMERA), 12
        // (GALLERY) and 13 (CANCEL) in resource order.
        Observable.range(0, photos.length)
                  .map(i -> new BottomSheetMultipleItem(CAMERA + i, photos[i]))
                  .toList()
                  .subscribe(result::addAll);
        return result;
    }

    public static List<BottomSheetMultipleItem> getList(Context context,List<String >voices) {
        List<BottomSheetMultipleItem> result = Lists.newArrayList();
        // Every row gets CAMERA whatever its position; an empty list produces an empty result.
        Observable.range(0, voices.size())
                .map(i -> new BottomSheetMultipleItem(CAMERA  , voices.get(i)))
                .toList()
                .subscribe(result::addAll);
        return result;
    }
}
