package com.biz.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * List helpers. The checks are null-safe, so a list that was never filled counts as empty.
 */
public class Lists {

    /**
     * Always a new, mutable ArrayList; no arguments give an empty one and an array argument is
     * copied element by element.
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>();
        if (elements != null) {
            Collections.addAll(list, elements);
        }
        return list;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
