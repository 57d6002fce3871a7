package com.zz.soldiermarriage.utils;

/**
 * Text helpers for views.
 */
public class ViewStringUtil {

    private ViewStringUtil() {
    }

    /**
     * null becomes "", so setText never shows "null".
     */
    public static String notNull(String text) {
        return text == null ? "" : text;
    }
}
