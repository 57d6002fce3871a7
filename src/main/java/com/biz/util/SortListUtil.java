package com.biz.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place by the value a named no-argument getter returns.
 */
public class SortListUtil<T> {

    /**
     * @param method getter name, e.g. "getSort"
     * @param order  "desc" sorts descending; anything else ascending
     *
     * Values that are Comparable of the same kind are compared as such (strings textually,
     * numbers numerically); otherwise their toString() is compared. Null values sort first in
     * ascending order. A getter that is missing or throws leaves the list as it was.
     */
    public void Sort(List<T> list, final String method, final String order) {
        if (list == null || list.size() < 2 || method == null) {
            return;
        }
        final boolean desc = "desc".equalsIgnoreCase(order);
        try {
            Collections.sort(list, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    int ret = compareValue(invoke(a, method), invoke(b, method));
                    return desc ? -ret : ret;
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static int compareValue(Object v1, Object v2) {
        if (v1 == v2) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
            return ((Comparable<Object>) v1).compareTo(v2);
        }
        return v1.toString().compareTo(v2.toString());
    }

    private static Object invoke(Object obj, String method) {
        if (obj == null) {
            return null;
        }
        try {
            Method m = obj.getClass().getMethod(method);
            return m.invoke(obj);
        } catch (Exception e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
