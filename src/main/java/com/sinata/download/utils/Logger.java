package com.sinata.download.utils;

import android.util.Log;

/**
 * Log output of the download library (and its users).
 */
public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
