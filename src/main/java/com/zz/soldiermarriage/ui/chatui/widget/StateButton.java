/*
 * Builds a rounded, state-driven background in code at construction, so a background set in XML is
 * replaced.
 */
package com.zz.soldiermarriage.ui.chatui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.sinata.hyy.R;

/**
 * Button with a rounded background that shows its state: colorPrimary normally,
 * colorPrimaryDark while pressed, grey while disabled; white text.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius of 4dp in px, e.g. 12px at density 3.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. Disabled is checked before pressed,
        // so a disabled button stays grey even while pressed, and the final empty set matches
        // every other state.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.parseColor("#CCCCCC"), radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(ContextCompat.getColor(context, R.color.colorPrimaryDark), radius));
        background.addState(new int[]{}, shape(ContextCompat.getColor(context, R.color.colorPrimary), radius));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    /**
     * Each state gets its own flat-filled GradientDrawable with the given rounded corners.
     */
    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
