/*
 * A generic list adapter that hands row binding to an OnItemConvertable callback, so a list can be
 * bound with a lambda instead of a subclass. Subclasses that override convert, as LikeAdapter
 * does, skip the callback entirely.
 */
package com.zz.soldiermarriage.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Null when the data-only constructor is used, in which case convert binds nothing.
     */
    private OnItemConvertable mConvertable;

    public CommonAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public CommonAdapter(@LayoutRes int layoutResId, OnItemConvertable<T> convertable) {
        // No initial list is given here, so the library's own default data list is used.
        super(layoutResId);
        this.mConvertable = convertable;
    }

    public CommonAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, OnItemConvertable<T> convertable) {
        super(layoutResId, data);
        this.mConvertable = convertable;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (null != mConvertable)
            mConvertable.convert(helper, item);
    }

    public interface OnItemConvertable<V> {
        void convert(BaseViewHolder helper, V item);

    }
}
