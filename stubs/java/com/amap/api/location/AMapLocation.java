/**
 * Stand-in for the AMap location SDK (com.amap.api.location): one location result, filled by the
 * AMapLocationClient stand-in from Android's last known location and the Geocoder's address. Error
 * code 0 is a position; otherwise the position is unknown and the texts are empty, as with AMap.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String province = "";
    String city = "";
    String cityCode = "";
    String address = "";
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 0 for a position; 12 without location permission, 13 when no position is known.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
