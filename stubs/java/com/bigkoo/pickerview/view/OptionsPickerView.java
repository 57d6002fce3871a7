/**
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): an option picker of up to two
 * linked wheels (options1 and options2 of the custom layout; options3 is hidden) that show()
 * lays over its decor view, at the bottom. Selecting a first-level item refills the second wheel
 * with that item's list. returnData() reports the current indexes to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final OnOptionsSelectListener mListener;
    private final ViewGroup mDecorView;
    private final FrameLayout mRootView;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int dividerColor, WheelView.DividerType dividerType,
                             int textColorCenter, int textSize, ViewGroup decorView, int outSideColor,
                             final boolean outSideCancelable) {
        mListener = listener;
        mDecorView = decorView != null ? decorView : (ViewGroup) ((Activity) context).getWindow().getDecorView();
        mRootView = new FrameLayout(context);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setBackgroundColor(outSideColor);
        // Clickable either way, so taps around the picker never reach the views below it.
        mRootView.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        FrameLayout content = new FrameLayout(context);
        content.setClickable(true);
        mRootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LayoutInflater.from(context).inflate(layoutRes, content);
        if (customListener != null) {
            customListener.customLayout(content);
        }
        // The ids come from the app's picker layouts; aapt gives this package's R the same ids.
        View picker = content.findViewById(com.bigkoo.pickerview.R.id.optionspicker);
        mWheel1 = picker.findViewById(com.bigkoo.pickerview.R.id.options1);
        mWheel2 = picker.findViewById(com.bigkoo.pickerview.R.id.options2);
        mWheel3 = picker.findViewById(com.bigkoo.pickerview.R.id.options3);
        for (WheelView wheel : new WheelView[]{mWheel1, mWheel2, mWheel3}) {
            wheel.setCyclic(false);
            wheel.setDividerColor(dividerColor);
            wheel.setDividerType(dividerType);
            wheel.setTextColorCenter(textColorCenter);
            wheel.setTextSize(textSize);
        }
        mWheel3.setVisibility(View.GONE);
        mWheel1.setOnItemSelectedListener(index -> {
            if (mOptions2Items != null) {
                fillSecondWheel(index);
            }
        });
        setKeyBackCancelable(true);
    }

    /**
     * options2Items.get(i) is the second-level list under options1Items.get(i); with null only the
     * first wheel shows.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        mWheel1.setCurrentItem(0);
        if (options2Items == null) {
            mWheel2.setVisibility(View.GONE);
        } else {
            mWheel2.setVisibility(View.VISIBLE);
            fillSecondWheel(0);
        }
    }

    private void fillSecondWheel(int firstIndex) {
        mWheel2.setAdapter(new ArrayWheelAdapter<>(mOptions2Items.get(firstIndex)));
        mWheel2.setCurrentItem(0);
    }

    /**
     * Whether the back key closes the shown picker (default true).
     */
    public void setKeyBackCancelable(boolean cancelable) {
        mRootView.setFocusable(cancelable);
        mRootView.setFocusableInTouchMode(cancelable);
        mRootView.setOnKeyListener(!cancelable ? null : (v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private boolean isShowing() {
        return mRootView.getParent() != null;
    }

    public void show() {
        if (!isShowing()) {
            mDecorView.addView(mRootView);
            mRootView.requestFocus();
        }
    }

    public void dismiss() {
        mDecorView.removeView(mRootView);
    }

    public void returnData() {
        mListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), null);
    }
}
