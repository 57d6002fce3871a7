package com.biz.util;

import java.util.Map;
import java.util.TreeMap;

public class Maps {

    /**
     * Copies the map into a TreeMap, so iteration follows the natural order of the keys (for
     * String keys: "sign" before "time"). The source map is not changed.
     */
    public static <K extends Comparable<? super K>, V> TreeMap<K, V> sortByKey(Map<K, V> map) {
        TreeMap<K, V> sorted = new TreeMap<>();
        if (map != null) {
            sorted.putAll(map);
        }
        return sorted;
    }
}
