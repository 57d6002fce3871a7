/**
 * Stand-in for the private video recorder library com.hdyb.recordlib. The camera recorder is not
 * rebuilt: no video is captured, so init has nothing to set up.
 */
package com.hdyb.recordlib;

import android.content.Context;

public class Record {

    private Record() {
    }

    public static void init(Context context) {
    }
}
