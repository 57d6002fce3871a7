/*
 * Wraps the Baidu location client for one Activity. Construction asks for coarse and fine location
 * permissions, and only a grant creates a LocationClient, registers the listener and starts it
 * with high-accuracy options. Each fix goes through the listener from
 * getDefaultBDLocationListener, which builds an Attendance, stores it back on the helper through
 * setAttendance and then hands the raw BDLocation to the caller's listener. In single-shot mode
 * the client stops after the first fix, and a fix without an address string shows an error dialog.
 * Callers must call onDestory to stop the client, unregister the listener and close the shared
 * dialog.
 */
package com.biz.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.biz.http.R;
import com.biz.util.DialogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

public class BDLocationHelper {

    /**
     * 定位超时
     */
    public static final int LOCATION_TIME_OUT = 5000;

    private String address;//格式化后的地址信息
    private double lat, lon;//纬度 经度
    private String city;//城市或者城镇
    /**
     * Last fix as built by the listener; null until the first fix arrives.
     */
    private Attendance mAttendance;

    public String getCity() {
        // Gives "" instead of null; setAttendance never writes this field, so only setCity changes
        // it.
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getUserLat() {
        return lat;
    }

    public double getUserLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }


    public void setUserLatLon(double latitude, double longitude, String adress) {
        this.lat = latitude;
        this.lon = longitude;
        this.address = adress;

    }

    public void setAttendance(Attendance mAttendance) {
        // Copies coordinates and address into the plain fields before keeping the object, so
        // getUserLat, getUserLon, getAddress and getAttendance all describe the same fix.
        setUserLatLon(mAttendance.getLatitude(), mAttendance.getLongitude(), mAttendance.getAddress());
        this.mAttendance = mAttendance;
    }

    public Attendance getAttendance() {
        return mAttendance;
    }

    private Context context;
    private LocationClient mLocationClient;

    private BDLocationListener locationListener;

    /**
     * 默认只定位一次
     *
     * @param context
     */
    public BDLocationHelper(Activity context, BDLocationListener OnlyOneLocationlistener) {

        this.context = context;
        // Fixed to single-shot mode, so the first fix stops the client. The listener must exist
        // before start, because init registers it.
        this.locationListener = getDefaultBDLocationListener(context, true, this, OnlyOneLocationlistener);

        // start runs only on a grant; after a denial mLocationClient stays null and no fix ever
        // arrives, a case onDestory allows for.
        new RxPermissions(context)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        start();
                    } else {
                        ToastUtils.showShort("获取手机定位权限失败");
                    }
                });
    }

    /**
     * 可设置是否只定位一次
     *
     * @param context
     * @param OnlyOneLocation
     * @param listener
     */
    public BDLocationHelper(Activity context, boolean OnlyOneLocation, BDLocationListener listener) {

        this.context = context;

        // Same flow as the other constructor, but the caller chooses whether the first fix stops
        // the client.
        this.locationListener = getDefaultBDLocationListener(context, OnlyOneLocation, this, listener);

        new RxPermissions(context)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        start();
                    } else {
                        ToastUtils.showShort("获取手机定位权限失败");
                    }
                });
    }


    /**
     * Stops the client before unregistering the listener. It also closes the static dialogView,
     * which is shared by every helper, so one helper's teardown can close a dialog raised by
     * another's listener.
     */
    public void onDestory() {
        if (mLocationClient != null && mLocationClient.isStarted()) {

            //释放定位SDK
            mLocationClient.stop();
        }
        if (null != locationListener && null != mLocationClient) {

            mLocationClient.unRegisterLocationListener(locationListener);
        }
        if (dialogView != null) {
            dialogView.dismiss();
            dialogView = null;
        }
    }

    private void init() {
        // Created once; later starts reuse this client and its registered listener.
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(locationListener);
        locationClientOption(LOCATION_TIME_OUT, true);//定位超时
    }

    /**
     * 设置百度定位参数
     *
     * @param needAddress
     */
    public void locationClientOption(int scanTime, boolean needAddress) {
        // Before init this does nothing, so options set early are neither kept nor applied.
        if (mLocationClient == null) {
            return;
        }
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置最有优先级的定位 高精准
        clientOption.setCoorType("bd09ll");//返回国测局经纬度坐标系 ：gcj02 返回百度墨卡托坐标系 ：bd09 返回百度经纬度坐标系 ：bd09ll
        // Requests repeat every 2000 ms; in single-shot mode the listener's stop ends them after
        // the first fix.
        clientOption.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        clientOption.setIsNeedAddress(needAddress);//返回的定位结果包含地址信息
        clientOption.setIsNeedLocationDescribe(true);//返回的定位结果包含位置描述
        clientOption.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        clientOption.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        clientOption.setOpenGps(true);//打开gps
        clientOption.setTimeOut(scanTime);//设置定位超时时间
        clientOption.setIgnoreKillProcess(false);//设置stop时是否不杀死定位进程
        clientOption.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果，默认需要
        clientOption.setIsNeedLocationPoiList(true);
        clientOption.setIsNeedAltitude(false);//是否需要海拔
        clientOption.setEnableSimulateGps(false);//模拟定位

        mLocationClient.setLocOption(clientOption);
        // Starting here means that every call, whether from init, start or relocation, restarts
        // the client with fresh options.
        mLocationClient.start();//启动SDK
    }

    /**
     * The first call builds and starts the client; later calls reapply the options and start it
     * again, which resumes a client stopped by a single-shot fix.
     */
    public void start() {

        if (mLocationClient == null) {
            init();
        } else {
            locationClientOption(LOCATION_TIME_OUT, true);
        }
    }

    private AlertDialog mDialogError;

    /**
     * Asks for permission again with the given Activity. On a grant it does what start does. On a
     * denial it shows a dialog whose button opens this app's details screen in system settings.
     */
    public void relocation(Activity activity) {
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        if (mLocationClient == null) {
                            init();
                        } else {
                            locationClientOption(LOCATION_TIME_OUT, true);
                        }
                    } else {

                        // Closes any earlier error dialog first, so repeated denials replace it
                        // instead of stacking.
                        if (mDialogError != null) {
                            mDialogError.dismiss();
                            mDialogError = null;
                        }
                        mDialogError = DialogUtil.createDialogView(activity, "系统检测到未开启GPS定位服务,获取手机定位权限失败",
                                (dialog, which) -> {
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null));
                                    activity.startActivity(intent);

                                }, R.string.text_dialog_open_gps);
                    }
                });
    }

    /**
     * Keeps the client and its listener, so start can reuse them.
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();//释放定位SDK
        }
    }

    /**
     * Static, so it receives the helper as a parameter. If locationHelper is null, every fix is
     * ignored and even the caller's listener is not called.
     */
    public static BDLocationListener getDefaultBDLocationListener(final Context mContext, final boolean mOnlyOneLocation, final BDLocationHelper locationHelper, final BDLocationListener OnlyOneLocationlistener) {

        return new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (locationHelper != null) {

                    Attendance attendance = new Attendance();
                    // An address string with a description gives province + city + district +
                    // description, with a leading "在" and a trailing "附近" removed; for example
                    // "在X大厦附近" becomes "X大厦". Without a description, the address string is used as
                    // is.
                    if (!TextUtils.isEmpty(location.getAddrStr())) {

                        if (!TextUtils.isEmpty(location.getLocationDescribe())) {

                            attendance.setAddress(location.getProvince() + location.getCity() +
                                    location.getDistrict() +
                                    location.getLocationDescribe().replaceFirst("^在", "").replaceFirst("附近$", ""));
                        } else {
                            attendance.setAddress(location.getAddrStr());
                        }
                    } else {

                        // Without an address string, the first POI with a non-empty name is used.
                        // If the list has entries but every name is empty, setAddress is never
                        // called.
                        if (location.getPoiList() != null && location.getPoiList().size() > 0) {

                            for (Poi poi : location.getPoiList()) {

                                if (!TextUtils.isEmpty(poi.getName())) {

                                    attendance.setAddress(poi.getName());
                                    break;
                                }
                            }
                        } else {

                            attendance.setAddress("");
                        }
                    }

                    attendance.setLatitude(location.getLatitude());
                    attendance.setLongitude(location.getLongitude());
                    attendance.setProvince(location.getProvince());
                    attendance.setCity(location.getCity());
                    attendance.setDistract(location.getDistrict());
                    attendance.setRadius(location.getRadius());

                    // GPS gives "3" and network gives "2"; codes 1, 2, 3 and TypeNone give "1".
                    // Any other code leaves the align type unset.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        attendance.setAlignType("3");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        attendance.setAlignType("2");
                    } else if (location.getLocType() == 1) {
                        attendance.setAlignType("1");
                    } else if (location.getLocType() == 3) {
                        attendance.setAlignType("1");
                    } else if (location.getLocType() == 2) {
                        attendance.setAlignType("1");
                    } else if (location.getLocType() == BDLocation.TypeNone) {
                        attendance.setAlignType("1");
                    }

                    // Stored before stop and before the caller's listener runs, so that listener
                    // can read this fix through getAttendance.
                    locationHelper.setAttendance(attendance);

                    if (mOnlyOneLocation) {
                        locationHelper.stop();
                    }

                    if (null != OnlyOneLocationlistener) {
                        OnlyOneLocationlistener.onReceiveLocation(location);
                    }
                    // Checks the raw address string, so in single-shot mode the dialog appears
                    // even when a POI name filled the address. Its button only closes it.
                    if (TextUtils.isEmpty(location.getAddrStr())) {
                        if (mOnlyOneLocation) {
                            if (dialogView != null) {

                                dialogView.dismiss();
                            }
                            dialogView = DialogUtil.createDialogView(mContext, "位置信息获取失败，请更换网络重试。", (dialog, which) -> {
                            }, R.string.text_btn_confirm);
                        }
                    }


                }
            }
        };
    }

    /**
     * Shared by every instance, because the listener factory is static; it holds the dialog built
     * on the last context until onDestory clears it.
     */
    static AlertDialog dialogView;

}
