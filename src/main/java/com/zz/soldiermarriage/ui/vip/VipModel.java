/*
 * Builds the POST requests for the member screens: the member list and search, follow and like
 * toggles, a payment save and a device-information report. Each public method fills a RestRequest
 * builder with an endpoint path and body fields, names the response type and returns the
 * Observable from requestJson. Callers get back either a ResponseJson or a ResponseListJson of
 * UserEntity items. No state is kept here; information() reads the application context, the cached
 * location and outside IP in Global, and the private helper getNetName.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.biz.http.ResponseJson;
import com.biz.http.ResponseListJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.IPUtil;
import com.biz.util.TimeUtil;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.net.RestRequest;

import rx.Observable;

public class VipModel {

    /**
     * Requests one page of members, sending page, type and area1 under body keys of the same names
     * to Member/index.
     */
    public static Observable<ResponseListJson<UserEntity>> memberList(
            int page, String type, String area1) {
        // The anonymous TypeToken subclass keeps the generic argument UserEntity at runtime, which
        // a plain class literal would lose to erasure, so the JSON parser can build typed list
        // items.
        return RestRequest.<ResponseListJson<UserEntity>>builder()
                .url("Member/index")
                .addBody("page", page)
                .addBody("type", type)
                .addBody("area1", area1)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<UserEntity>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 加关注
     * @param type 1关注，0取消关注
     */
    public static Observable<ResponseJson> focus(String cuid,int type) {
        // The target user's id goes under cuid and the toggle value under type, the same body
        // layout love() uses for its own endpoint.
        return RestRequest.<ResponseJson>builder()
                .url("Member/focus")
                .addBody("cuid", cuid)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    
    
    /**
     * 获取网络类型
     * @return
     */
    private static String getNetName() {
        // Only Wi-Fi, 4G, 3G and 2G get their own labels; every other NetworkType value, including
        // no connection, becomes 未知.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            return "WIFI";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            return "4G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            return "3G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            return "2G";
        } else {
            return "未知";
        }
    }

    /**
     * 用户信息记录
     * @return
     */
    public static Observable<ResponseJson> information() {
        // The current Wi-Fi connection is read so its SSID can be sent as wifi_name; when
        // getConnectionInfo returns null, wifi_name is sent as null.
        WifiManager wifiManager =
                (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiName = info != null ? info.getSSID() : null;
        // Every field is sampled once, while this method runs, because the builder arguments are
        // evaluated before the request is built; address falls back to an empty string when Global
        // holds no location. The gps, type, system, gateway, domain1 and domain2 values are fixed
        // literals rather than readings from the device. screen1 and screen2 both carry width x
        // height, for example 1080x1920.
        return RestRequest.<ResponseJson>builder()
                .url("Member/information")
                .addBody("gps", "WGS84")
                .addBody("address", Global.getAMapLocation() != null ? Global.getAMapLocation().getAddress() : "")
                .addBody("device", DeviceUtils.getAndroidID())
                .addBody("type", "phone")
                .addBody("brand", DeviceUtils.getManufacturer())
                .addBody("model", DeviceUtils.getModel())
                .addBody("system", "Android")
                .addBody("version", Build.VERSION.RELEASE)
                .addBody("screen1", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight())
                .addBody("screen2", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight())
                .addBody("network", getNetName())
                .addBody("mac", DeviceUtils.getMacAddress())
                .addBody("intranet", IPUtil.getIPAddress(App.getAppContext()))
                .addBody("wifi_name", wifiName)
                .addBody("outside", Global.getIp())
                .addBody("gateway", "255.255.255.0")
                .addBody("domain1", "114.114.114.114")
                .addBody("domain2", "202.99.160.68")
                .addBody("user_time", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();

    }


    /**
     * 加喜欢
     *  type 1喜欢，0取消喜欢
     */
    public static Observable<ResponseJson> love(String cuid,int type) {
        // cuid carries the target user's id and type the toggle value, posted to Member/love with
        // the same layout as focus().
        return RestRequest.<ResponseJson>builder()
                .url("Member/love")
                .addBody("cuid", cuid)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * The goods_type argument is sent under the body key type, and the reply is read only as a
     * plain ResponseJson.
     */
    public static Observable<ResponseJson> paySave(int goods_type) {
        return RestRequest.<ResponseJson>builder()
                .url("Member/paySave")
                .addBody("type",goods_type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }



    /**
     * Every filter is passed through as given.
     */
    public static Observable<ResponseListJson<UserEntity>> memberListSearch(
            int page, String type,String shenfen, String ageMin, String ageMax, String heightMin, String heightMax,
            String edu, String pay, String mingzu, String love, String area1, String area2, String area3,
            String area4, String content) {
        // Each parameter goes under the body key of the same name to Member/search, and the reply
        // is parsed into the same ResponseListJson of UserEntity as memberList.
        return RestRequest.<ResponseListJson<UserEntity>>builder()
                .url("Member/search")
                .addBody("page", page)
                .addBody("type", type)
                .addBody("shenfen", shenfen)
                .addBody("ageMin", ageMin)
                .addBody("ageMax", ageMax)
                .addBody("heightMin", heightMin)
                .addBody("heightMax", heightMax)
                .addBody("edu", edu)
                .addBody("pay", pay)
                .addBody("mingzu", mingzu)
                .addBody("love", love)
                .addBody("area1", area1)
                .addBody("area2", area2)
                .addBody("area3", area3)
                .addBody("area4", area4)
                .addBody("content", content)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<UserEntity>>() {
                }.getType())
                .requestJson();
    }
}
