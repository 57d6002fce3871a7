/*
 * Plain mutable holder for one fix: a caller fills it through the setters, and only address,
 * latitude and longitude can be read back from it.
 */
package com.biz.location;

/**
 * One location fix as BDLocationHelper reports it. alignType is the fix source: "3" GPS,
 * "2" network, "1" other.
 */
public class Attendance {

    private String address;
    /**
     * Latitude and longitude stay 0.0 until their setters run, so an instance that was never
     * filled reads as (0, 0).
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String distract;
    private float radius;
    /**
     * Stored exactly as passed; nothing here checks that it is one of "1", "2" or "3".
     */
    private String alignType;

    public Attendance() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistract(String distract) {
        this.distract = distract;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setAlignType(String alignType) {
        this.alignType = alignType;
    }
}
