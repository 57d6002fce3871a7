/**
 * Stand-in for the AMap location SDK (com.amap.api.location): one location result, filled by the
 * AMapLocationClient stand-in from Android's last known location and the Geocoder's address. When
 * the position is unknown the error text says why and the other texts are empty, as with AMap.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String province = "";
    String cityCode = "";
    String address = "";
    String errorInfo = "success";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
