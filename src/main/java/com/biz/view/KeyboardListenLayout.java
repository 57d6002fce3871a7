package com.biz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the comment screens with an input bar (a RelativeLayout). The screens hand it to
 * InputManagerHelper, which keeps the focused input above the soft keyboard.
 */
public class KeyboardListenLayout extends RelativeLayout {

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
