/** Stand-in for the private video recorder library com.hdyb.recordlib: dp to pixel conversion. */
package com.hdyb.recordlib.utils;

import android.content.Context;

public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpVal) {
        return Math.round(dpVal * context.getResources().getDisplayMetrics().density);
    }
}
