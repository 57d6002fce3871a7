/*
 * Process-wide singleton that holds the last location, the chosen city and login strings in memory
 * and mirrors each change into SPUtils storage. The location record is stored as one JSON string
 * and restored in the constructor, along with the authorization string. Username and user info are
 * read back lazily by their getters whenever the in-memory copy is empty.
 */
package com.biz.http;

import android.text.TextUtils;

import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

public class LocationCache {

    public static final String USER_LIST_DATA = "user_list_data";
    public static final String NAME = "LocationCache";
    public static final String NAME_AUTHORIZATION = "LOGIN_AUTHORIZATION";
    public static final String NAME_USERNAME = "USERNAME";

    public static final String NAME_USER_INFO = "NAME_USER_INFO";
    public static final String NAME_USER_INFO2 = "NAME_USER_INFO2";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile LocationCache locationCache;
    private LocationInfo locationInfo;
    /**
     * "0" marks no authorization; getAuthorization treats it the same as empty.
     */
    private String authorization = "0";
    private String username = "";

    private String userInfo = "";
    private String userInfo2 = "";


    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static LocationCache getInstance() {
        if (locationCache == null) {
            synchronized (LocationCache.class) {
                if (locationCache == null) {
                    locationCache = new LocationCache();
                }
            }
        }
        return locationCache;
    }

    /**
     * Being public, this also lets callers build separate instances that read the same stored keys
     * but keep their own in-memory copies.
     */
    public LocationCache() {
        init();
    }

    public boolean isLocation() {
        if (locationInfo == null) {
            return false;
        }
        // A fix counts unless both coordinates compare equal to 0, so lat 0 with lon 120 is still
        // located.
        return !(MathUtil.compareEquals(locationInfo.lat, 0) && MathUtil.compareEquals(locationInfo.lon, 0));
    }

    public boolean isExistsCity() {
        if (locationInfo == null) {
            return false;
        }
        return locationInfo.cityId > 0;
    }

    public void setCityId(long cityId, String cityName) {
        // getLocationInfo creates the record on demand, so a city can be set before any
        // coordinates exist.
        getLocationInfo().cityId = cityId;
        getLocationInfo().cityName = cityName;
        save();
    }

    public void setLocation(double lat, double lon, String address) {
        // A 0,0 fix is dropped, keeping the previous coordinates and address and skipping the
        // save.
        if (MathUtil.compareEquals(lat, 0) && MathUtil.compareEquals(lon, 0)) {
            return;
        }
        getLocationInfo().lat = lat;
        getLocationInfo().lon = lon;
        getLocationInfo().address = address;
        save();
    }

    public LocationInfo getLocationInfo() {
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
        }
        return locationInfo;
    }

    private void save() {
        // The whole record is serialised each time, replacing the earlier JSON under NAME.
        SPUtils.getInstance().put(NAME, GsonUtil.toJson(getLocationInfo()));
    }

    private void saveAuthorization() {
        SPUtils.getInstance().put(NAME_AUTHORIZATION, authorization);
    }

    private void saveUsername() {
        SPUtils.getInstance().put(NAME_USERNAME, username);
    }

    private void saveUserInfo() {
        SPUtils.getInstance().put(NAME_USER_INFO, userInfo);
    }

    private void init() {
        String str = SPUtils.getInstance().getString(NAME, "");
        if (!TextUtils.isEmpty(str)) {
            // With nothing stored, locationInfo stays null and isLocation and isExistsCity return
            // false until something creates it.
            locationInfo = GsonUtil.fromJson(str, new TypeToken<LocationInfo>() {
            }.getType());
        }
        authorization = SPUtils.getInstance().getString(NAME_AUTHORIZATION, authorization);
    }

    public double lat() {
        return getLocationInfo().lat;
    }

    public double lon() {
        return getLocationInfo().lon;
    }

    public long cityId() {
        return getLocationInfo().cityId;
    }

    public String cityName() {
        return getLocationInfo().cityName;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
        this.saveAuthorization();
    }

    public void setUsername(String username) {
        this.username = username;
        this.saveUsername();
    }

    public void seteUserInfo(String userInfo) {
        this.userInfo = userInfo;
        this.saveUserInfo();
    }

    public String getAuthorization() {
        // Empty or "0" forces a re-read, and a stored empty string is normalised to "0", so after
        // clearCache this returns "0".
        if (TextUtils.isEmpty(authorization)||TextUtils.equals(authorization,"0")) {
            authorization = SPUtils.getInstance().getString(NAME_AUTHORIZATION,"0");
            authorization=TextUtils.isEmpty(authorization)?"0":authorization;
        }
        return authorization;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            username = SPUtils.getInstance().getString(NAME_USERNAME, username);
        }
        return username;
    }

    public String getUserInfo() {
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = SPUtils.getInstance().getString(NAME_USER_INFO, userInfo);
        }
        return userInfo;
    }

    /**
     * Location data is kept. Username is blanked only in memory, so the next getUsername call
     * reads the stored name back.
     */
    public void clearCache() {
        setAuthorization("");
        seteUserInfo("");
        SPUtils.getInstance().put(USER_LIST_DATA,"");
        username = "";
    }
}
