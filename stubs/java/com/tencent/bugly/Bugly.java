package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly.Bugly): the served SDK contacts
 * its report servers on the internet as soon as it is initialised, which no run here may do, so
 * init records nothing and sends nothing.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
