/*
 * Wraps the AMap location client to get a single high-accuracy fix that includes an address.
 * getInstance keeps one tracked instance: it destroys the previous instance and then creates a new
 * one bound to the given activity. getLocation first runs requestPermission for fine location, and
 * only after the permission is granted does it configure the option and start the client, which
 * reports to the caller's listener. onDestroy stops and releases the client and clears the static
 * reference if that reference still points to this instance.
 */
package com.zz.soldiermarriage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class GaoDeUtils {

    /**
     * 只用这个，别用下面的
     *
     * @param activity
     */
    public static GaoDeUtils getInstance(Activity activity) {
        // Replacing the instance instead of reusing it stops any request the previous instance
        // started, so each caller gets a client tied to its own activity.
        if (uniqueInstance != null) {
            uniqueInstance.onDestroy();
        }
        uniqueInstance = new GaoDeUtils(activity);
        return uniqueInstance;
    }

    /**
     * volatile makes a write from getInstance or onDestroy visible to other threads.
     */
    private static volatile GaoDeUtils uniqueInstance;
    private Activity mContext;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * The client and the option are only created here; they are configured in getLocation.
     */
    public GaoDeUtils(Activity activity) {
        mContext = activity;
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
    }


    /**
     * 定位后，拿到地址逻辑写这
     */
    public GaoDeUtils getLocation(AMapLocationListener listener) {
        // The callback can run later, after the permission dialog closes. The null checks skip it
        // if onDestroy has already released the client.
        requestPermission(isgranted -> {
            if (isgranted) {
                if (mLocationOption != null && mlocationClient != null) {
                    //设置定位参数
                    mLocationOption.setNeedAddress(true);
                    //设置定位监听
                    mlocationClient.setLocationListener(listener);
                    //设置定位模式为高精度模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置定位间隔,单位毫秒
                    mLocationOption.setInterval(100);
                    //设置定位一次
                    mLocationOption.setOnceLocation(true);
                    //设置定位参数
                    mlocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mlocationClient.startLocation();
                }
            }
        });


        // Returns the static instance rather than this; the two are the same object when this
        // instance came from getInstance.
        return uniqueInstance;
    }


    public void requestPermission(Action1<Boolean> action1) {
        // Returns without calling action1 at all once the activity is destroyed.
        if (mContext.isDestroyed()) return;
        // If the permission is already granted, action1 runs at once with true; otherwise it
        // receives the user's answer from the RxPermissions request.
        if (!new RxPermissions(mContext).isGranted(Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            new RxPermissions(mContext).request(Manifest.permission
                    .ACCESS_FINE_LOCATION)
                    .subscribe(action1);
        } else {
            action1.call(true);
        }
    }


    //判断是否开启GPS定位
    public boolean isOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so the result is false even when network location is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //开启GPS
    public void openGPS(Activity mActivity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system location settings with request code 0, and the result comes back to the
        // given activity's onActivityResult.
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * A second call skips the release block because the client is already null.
     */
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mLocationOption.clone();
            mlocationClient = null;
            mLocationOption = null;
        }
        if (uniqueInstance == this) {
            uniqueInstance = null;
        }
    }

}
