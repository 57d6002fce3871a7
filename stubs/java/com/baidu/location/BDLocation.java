/**
 * Stand-in for the Baidu location SDK (com.baidu.location): one location result. Filled by the
 * LocationClient stand-in from Android's last known location (and the Geocoder's address, when it
 * has one). It knows no place description and no points of interest.
 */
package com.baidu.location;

import java.util.Collections;
import java.util.List;

public class BDLocation {
    /** No location could be determined. */
    public static final int TypeNone = 0;
    /** Location from GPS. */
    public static final int TypeGpsLocation = 61;
    /** Location from the network. */
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeNone;
    double latitude;
    double longitude;
    float radius;
    String addrStr;
    String province;
    String city;
    String district;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return null;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<Poi> getPoiList() {
        return Collections.emptyList();
    }
}
