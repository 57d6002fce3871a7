package com.biz.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * Logs String.valueOf(message) at debug level, so null prints as "null".
     */
    public static void print(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
