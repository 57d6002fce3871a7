/**
 * Stand-in for the AMap location SDK (com.amap.api.location): AMap's positioning service is not
 * rebuilt and nothing is sent anywhere. startLocation() reports once, on the main thread, the
 * position Android's LocationManager holds as last known location (GPS first, then network), with
 * province, city code (the postal code: Android's Address has no AMap city code) and address from
 * the application's Geocoder (see geocoder(Context)). With no last known location it reports an
 * AMapLocation with an error text. The Baidu location stand-in asks the same two look-ups
 * (lastKnownLocation, address).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static Context sGeocoderContext;
    private static Geocoder sGeocoder;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The Geocoder all location clients and place searches of the application ask for addresses:
     * one per application, so that a test can set its answers with Robolectric's
     * shadowOf(geocoder).setFromLocation(addresses).
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sGeocoder == null || sGeocoderContext != app) {
            sGeocoderContext = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }

    /**
     * Android's last known location, GPS first, then network; null when there is none.
     *
     * @throws SecurityException without location permission
     */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return last != null ? last : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The Geocoder's address of the location, or null when it has none.
     */
    public static Address address(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * The report is posted to the main thread.
     */
    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        Location last;
        try {
            last = lastKnownLocation(mContext);
        } catch (SecurityException e) {
            return error("缺少定位权限");
        }
        if (last == null) {
            return error("定位失败，设备没有已知位置");
        }
        AMapLocation result = new AMapLocation(last);
        Address address = address(mContext, last);
        if (address != null) {
            result.province = text(address.getAdminArea());
            result.cityCode = text(address.getPostalCode());
            result.address = address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
        }
        return result;
    }

    private static AMapLocation error(String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.errorInfo = info;
        return result;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
