/** Stand-in for MobSDK (com.mob), the base of ShareSDK: init only keeps the application context. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
