package com.zz.soldiermarriage.ui.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.biz.widget.NoSwipeViewPager;

/**
 * Pager of the chat panels (emoji / functions); pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends NoSwipeViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
