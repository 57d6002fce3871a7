package com.biz.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins and splits separated id/text lists such as "a,b,c". The separator is literal text, not a
 * regular expression.
 */
public class IdsUtil {

    public static final String SEPARATOR = ",";

    /**
     * Splits on "," and leaves out empty entries, so null, "" and "a,,b," give [], [] and [a, b].
     */
    public static List<String> getList(String joined) {
        return getList(joined, SEPARATOR, true);
    }

    /**
     * ignoreEmpty true leaves out empty entries (e.g. after a trailing separator); false keeps
     * every position, so "1,,0" gives [1, "", 0]. Null or "" always gives an empty list. The list
     * is a new ArrayList that callers may change.
     */
    public static List<String> getList(String joined, String separator, boolean ignoreEmpty) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(joined)) {
            return list;
        }
        if (TextUtils.isEmpty(separator)) {
            list.add(joined);
            return list;
        }
        int start = 0;
        while (true) {
            int index = joined.indexOf(separator, start);
            String item = index < 0 ? joined.substring(start) : joined.substring(start, index);
            if (!ignoreEmpty || !TextUtils.isEmpty(item)) {
                list.add(item);
            }
            if (index < 0) {
                break;
            }
            start = index + separator.length();
        }
        return list;
    }

    /**
     * Joins with ","; null or an empty list gives "".
     */
    public static String toString(List<String> list) {
        return toString(list, SEPARATOR);
    }

    /**
     * Joins the items in order with the separator between them; a null item is written as "null".
     */
    public static String toString(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator == null ? "" : separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * One item per line.
     */
    public static String toStringLine(List<String> list) {
        return toString(list, "\n");
    }
}
