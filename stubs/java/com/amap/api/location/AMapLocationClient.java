/**
 * Stand-in for the AMap location SDK (com.amap.api.location): AMap's positioning service is not
 * rebuilt and nothing is sent anywhere. startLocation() reports, on the main thread, the position
 * Android's LocationManager holds as last known location (GPS first, then network), with province,
 * city, city code (the postal code: Android's Address has no AMap city code) and address from the
 * application's Geocoder (see geocoder(Context)) when the option asks for the address. With no last
 * known location it reports an AMapLocation with error code 13 (12 without location permission).
 * Unless the option says "once", the report repeats every interval until stopLocation().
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
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
            if (mOption.onceLocation) {
                mStarted = false;
            } else if (mStarted) {
                mHandler.postDelayed(this, mOption.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The Geocoder all clients of the application ask for addresses: one per application, so that
     * a test can set its answers with Robolectric's shadowOf(geocoder).setFromLocation(addresses).
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sGeocoder == null || sGeocoderContext != app) {
            sGeocoderContext = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * Starts (or restarts) locating; the first report is posted to the main thread.
     */
    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            if (manager != null) {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            return error(12, "缺少定位权限");
        } catch (IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return error(13, "定位失败，设备没有已知位置");
        }
        AMapLocation result = new AMapLocation(last);
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder(mContext).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = text(address.getAdminArea());
                    result.city = text(address.getLocality());
                    result.cityCode = text(address.getPostalCode());
                    result.address = address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
                }
            } catch (IOException | IllegalArgumentException e) {
                // a position without an address
            }
        }
        return result;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.errorCode = code;
        result.errorInfo = info;
        return result;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
