package com.biz.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the focused input of a screen above the soft keyboard:
 * <pre>
 * InputManagerHelper.attachToActivity(getActivity()).bind(mKeyboardLayout).offset(20);
 * </pre>
 * Whenever the visible window area changes, the bound layout is scrolled up just enough for the
 * focused view's bottom (plus the offset in px) to sit above the keyboard, and scrolled back when
 * the keyboard goes away. A window that already resizes for the keyboard needs no scroll, so
 * nothing moves then.
 */
public class InputManagerHelper {

    private final Activity activity;
    private ViewGroup layout;
    private int offset;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    private InputManagerHelper(Activity activity) {
        this.activity = activity;
    }

    public static InputManagerHelper attachToActivity(Activity activity) {
        return new InputManagerHelper(activity);
    }

    /**
     * Layout that is scrolled; usually the root of the screen.
     */
    public InputManagerHelper bind(ViewGroup layout) {
        if (this.layout != null && listener != null) {
            this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        this.layout = layout;
        listener = this::adjust;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return this;
    }

    /**
     * Extra gap in px between the focused view and the keyboard.
     */
    public InputManagerHelper offset(int offset) {
        this.offset = offset;
        return this;
    }

    private void adjust() {
        if (layout == null || activity == null) {
            return;
        }
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int rootHeight = layout.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        View focus = activity.getCurrentFocus();
        // The keyboard counts as shown when it covers more than a quarter of the window.
        if (keyboardHeight > rootHeight / 4 && focus != null && isInside(focus, layout)) {
            int[] location = new int[2];
            focus.getLocationInWindow(location);
            int focusBottom = location[1] + focus.getHeight() + layout.getScrollY();
            int scroll = focusBottom + offset - visible.bottom;
            scrollTo(Math.max(scroll, 0));
        } else {
            scrollTo(0);
        }
    }

    private void scrollTo(int y) {
        if (layout.getScrollY() != y) {
            layout.scrollTo(0, y);
        }
    }

    private static boolean isInside(View view, ViewGroup parent) {
        View current = view;
        while (current != null) {
            if (current == parent) {
                return true;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return false;
    }
}
