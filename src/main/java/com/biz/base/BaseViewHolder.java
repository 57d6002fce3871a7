package com.biz.base;

import android.view.View;

/**
 * The adapter library's holder under the base-library name, for adapters that declare it as
 * their holder type (the adapter creates it reflectively through the View constructor).
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
