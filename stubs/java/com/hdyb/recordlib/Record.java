/**
 * Stand-in for the private video recorder library com.hdyb.recordlib. The camera recorder is not
 * rebuilt: no video is captured. Record.init keeps the application context that the recorder view
 * uses to place its output files.
 */
package com.hdyb.recordlib;

import android.content.Context;

public class Record {

    private static Context sContext;

    private Record() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The context given to init, or null before init.
     */
    public static Context getContext() {
        return sContext;
    }
}
