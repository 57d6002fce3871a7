/** Stand-in for MobSDK (com.mob), the base of ShareSDK: nothing to set up, as no Mob service is reached. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
