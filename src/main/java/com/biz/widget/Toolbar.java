package com.biz.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The screens' title bar (layouts use it with id toolbar); a support Toolbar.
 */
public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
