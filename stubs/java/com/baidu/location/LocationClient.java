/**
 * Stand-in for the Baidu location SDK (com.baidu.location): the positioning service is not
 * rebuilt. start() reports, on the main thread, the position Android's LocationManager holds as
 * last known location (GPS first, then network), with the Geocoder's address when the option asks
 * for one and the Geocoder has it; with no last known location (or no permission) it reports a
 * BDLocation of type TypeNone. With a scan span of 1000 ms or more the report repeats until stop().
 * The position and the address are looked up as the AMap location stand-in does
 * (AMapLocationClient.lastKnownLocation, AMapLocationClient.address).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * Starts (or restarts) reporting; the first report is posted to the main thread.
     */
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location last;
        try {
            last = AMapLocationClient.lastKnownLocation(mContext);
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = last.getLatitude();
        result.longitude = last.getLongitude();
        result.radius = last.getAccuracy();
        Address address = mOption.isNeedAddress ? AMapLocationClient.address(mContext, last) : null;
        if (address != null) {
            result.province = address.getAdminArea();
            result.city = address.getLocality();
            result.district = address.getSubLocality();
            result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        return result;
    }
}
