package com.biz.widget.convenientbanner.holder;

import android.view.View;

/**
 * Builds the pages of a ConvenientBanner: the banner inflates getLayoutId() and hands the view
 * to createHolder.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
