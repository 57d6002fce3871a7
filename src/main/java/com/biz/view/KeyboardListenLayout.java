package com.biz.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Root layout of screens with an input bar (a RelativeLayout) that notices the soft keyboard:
 * whenever the visible window area changes it works out whether the keyboard covers more than a
 * quarter of the window and tells the listener when that changes.
 */
public class KeyboardListenLayout extends RelativeLayout {

    public interface KeyboardLayoutListener {
        /**
         * @param isActive       true when the keyboard is shown
         * @param keyboardHeight covered height in px (0 when hidden)
         */
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive;
    private int mKeyboardHeight;
    private final Rect mVisible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::checkKeyboard;

    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        getWindowVisibleDisplayFrame(mVisible);
        int rootHeight = getRootView().getHeight();
        int covered = rootHeight - mVisible.bottom;
        boolean active = rootHeight > 0 && covered > rootHeight / 4;
        int height = active ? covered : 0;
        if (active != mIsKeyboardActive || height != mKeyboardHeight) {
            mIsKeyboardActive = active;
            mKeyboardHeight = height;
            if (mListener != null) {
                mListener.onKeyboardStateChanged(active, height);
            }
        }
    }
}
