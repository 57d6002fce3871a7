package com.biz.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode. Colours need Android 5.0, dark (light-mode) icons Android 6.0;
 * older systems are left unchanged.
 */
public class StatusBarHelper {

    private final Activity mActivity;

    private StatusBarHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param lightMode true for dark icons on a light bar, false for light icons
     * @param color     the bar colour resource, e.g. R.color.black
     */
    public static void setStatusBarMode(Activity activity, boolean lightMode, @ColorRes int color) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, color));
        }
        setLightMode(activity, lightMode);
    }

    public static StatusBarHelper Builder(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * true gives dark status bar icons, false light ones. Applied at once.
     */
    public StatusBarHelper setStatusBarLightMode(boolean lightMode) {
        setLightMode(mActivity, lightMode);
        return this;
    }

    private static void setLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
