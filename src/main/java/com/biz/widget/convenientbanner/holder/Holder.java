package com.biz.widget.convenientbanner.holder;

import android.view.View;

/**
 * One page of a ConvenientBanner. The constructor calls initView with the page view (so
 * subclass fields set there must not have initialisers); the banner then calls updateUI with the
 * page's data item.
 */
public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    /**
     * Looks up the page's views in itemView.
     */
    protected abstract void initView(View itemView);

    /**
     * Shows data on the page.
     */
    public abstract void updateUI(T data);
}
