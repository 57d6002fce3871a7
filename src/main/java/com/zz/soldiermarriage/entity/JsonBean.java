package com.zz.soldiermarriage.entity;

import java.util.List;

/**
 * One province of assets/province2.json: {"name":"广东省","city":[{"name":"广州市","area":["天河区",…]},…]}.
 * The field names are the JSON keys; the province name is not read.
 */
public class JsonBean {

    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
