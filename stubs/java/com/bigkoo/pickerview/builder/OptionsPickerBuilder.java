/** Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): collects the options of an OptionsPickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private int dividerColor = 0xFFD5D5D5;
    private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    private int textColorCenter = 0xFF2A2A2A;
    private int textSize = 18;
    private ViewGroup decorView;
    private int outSideColor = 0x60000000;
    private boolean outSideCancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The picker's layout; it must hold a view with id optionspicker containing the WheelViews
     * options1, options2 and options3. customListener gets the inflated layout.
     */
    public OptionsPickerBuilder setLayoutRes(@LayoutRes int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * Has no effect: the layouts given to setLayoutRes carry their own title.
     */
    public OptionsPickerBuilder setTitleText(String text) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Wheel text size in sp.
     */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Where the picker is shown; without one it covers the activity's decor view.
     */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /**
     * Colour of the area around the picker.
     */
    public OptionsPickerBuilder setOutSideColor(int outSideColor) {
        this.outSideColor = outSideColor;
        return this;
    }

    /**
     * Whether a tap around the picker closes it (default true).
     */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, layoutRes, customListener, dividerColor, dividerType,
                textColorCenter, textSize, decorView, outSideColor, outSideCancelable);
    }
}
