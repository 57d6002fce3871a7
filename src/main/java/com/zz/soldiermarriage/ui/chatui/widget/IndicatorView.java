package com.zz.soldiermarriage.ui.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sinata.hyy.R;

/**
 * Row of page dots (drawable indicator_selector); the dot of the current page is selected.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page; the first is selected.
     */
    public void initIndicator(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_selector);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
            dot.setSelected(i == 0);
        }
    }

    /**
     * Moves the selection from the dot of fromPage to the dot of toPage.
     */
    public void playByStartPointToNext(int fromPage, int toPage) {
        if (fromPage >= 0 && fromPage < getChildCount()) {
            getChildAt(fromPage).setSelected(false);
        }
        if (toPage >= 0 && toPage < getChildCount()) {
            getChildAt(toPage).setSelected(true);
        }
    }
}
