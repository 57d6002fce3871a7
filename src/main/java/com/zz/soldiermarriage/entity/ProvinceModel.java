/*
 * Holds a province list and a nested city list. Both are created lazily, so each getter always
 * returns a non-null list that callers can fill in place.
 */
package com.zz.soldiermarriage.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
    private List<String> province;
    private List<List<String>> citys;

    public List<String> getProvince() {
        if (province == null) {
            province = new ArrayList<>();
        }
        return province;
    }

    public List<List<String>> getCitys() {
        if (citys == null) {
            citys = new ArrayList<>();
        }
        return citys;
    }
}
