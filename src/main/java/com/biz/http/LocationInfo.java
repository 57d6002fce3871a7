package com.biz.http;

/**
 * Stored location of the user (see LocationCache), saved as JSON. A cityId of zero or below
 * means no city has been chosen; lat/lon of (0, 0) mean no fix.
 */
public class LocationInfo {

    public double lat;
    public double lon;
    public long cityId;
    public String cityName;
    public String address;

    public LocationInfo() {
    }
}
