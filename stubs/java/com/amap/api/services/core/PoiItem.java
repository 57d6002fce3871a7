/**
 * Stand-in for the AMap search SDK (com.amap.api.services.core): one place found by PoiSearch. The
 * PoiSearch stand-in makes it from an Address of Android's Geocoder. Plain fields, so that it goes
 * through Gson and back (the location picker hands it on as JSON).
 */
package com.amap.api.services.core;

public class PoiItem {

    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private String cityName = "";
    private String adName = "";
    private int distance = -1;

    public PoiItem(LatLonPoint point, String title, String snippet) {
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The street address.
     */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The district.
     */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * Metres from the centre of the search bound; -1 without a bound.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
