/*
 * Builds the Observables for the user, version, profile and safety endpoints that the login view
 * models call. Each static method puts its arguments into a RestRequest builder as named body
 * fields, sets a relative URL and POST, and gives Gson the target type through a TypeToken. The
 * reply then parses into a ResponseJson with the matching payload, and the method returns the
 * Observable from requestJson. No method checks or changes its arguments, and no state is kept
 * between calls; callers such as LoginViewModel decide success with isOk on the parsed response.
 */
package com.zz.soldiermarriage.ui.login;

import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.IPUtil;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.ApkVersion;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.UserLockEntity;
import com.zz.soldiermarriage.net.RestRequest;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserModel {

    public static Observable<ResponseJson> sendCode(String phone, String type) {
        // The anonymous TypeToken subclass keeps the generic type visible to Gson at runtime
        // despite erasure, a pattern every method here repeats. A raw ResponseJson is used where
        // only the status matters, which PasswordViewModel reduces to a true flag.
        return RestRequest.<ResponseJson> builder()
                .addBody("phone", phone)
                .addBody("type", type)
                .url("User/sendCode")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {}.getType())
                .requestJson();
    }

    /**
     * Parses the payload as a string-to-string map; the type argument is sent unchanged.
     */
    public static Observable<ResponseJson<Map<String, String>>> aboutUs(String type) {
        return RestRequest.<ResponseJson<Map<String, String>>> builder()
                .addBody("type", type)
                .url("User/aboutUs")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Map<String, String>>>() {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson> checkPhone(String phone) {
        return RestRequest.<ResponseJson> builder()
                .addBody("phone", phone)
                .url("User/checkPhone")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {}.getType())
                .requestJson();
    }

    /**
     * Account and password go into the POST body as given; LoginViewModel reads uid from the
     * returned entity.
     */
    public static Observable<ResponseJson<UserEntity>> login(String account, String password) {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .addBody("account", account)
                .addBody("password", password)
                .url("User/login")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * Only the platform user id is sent, under the key openid; LoginViewModel adds the WeChat icon
     * and name to the parsed entity itself.
     */
    public static Observable<ResponseJson<UserEntity>> wxLogin(String openid) {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .addBody("openid", openid)
                .url("User/wxLogin")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * The reply is parsed as a UserEntity, but LoginViewModel.bindPhone only checks isOk and posts
     * true.
     */
    public static Observable<ResponseJson<UserEntity>> bindPhone(String phone, String code) {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .addBody("phone", phone)
                .addBody("code", code)
                .url("User/bindPhone")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * Sends no body fields of its own.
     */
    public static Observable<ResponseJson<UserLockEntity>> checkLock() {
        return RestRequest.<ResponseJson<UserLockEntity>> builder()
                .url("User/checkLock")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserLockEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * Sends the fixed type value 2 as a number rather than a string, and targets the Circle path
     * rather than User.
     */
    public static Observable<ResponseJson<ApkVersion>> loadVersion() {
        return RestRequest.<ResponseJson<ApkVersion>> builder()
                .addBody("type", 2)
                .url("Circle/getAppVersion")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ApkVersion>>() {}.getType())
                .requestJson();
    }

    /**
     * Posts the phone, verification code and new password together in one call.
     */
    public static Observable<ResponseJson> getPassword(String phone, String code, String password) {
        return RestRequest.<ResponseJson> builder()
                .addBody("phone", phone)
                .addBody("code", code)
                .addBody("password", password)
                .url("User/getPassword")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<UserEntity>> getRealTimeData() {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .url("User/getRealTimeData")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * Each of the seventeen parameters becomes a body field whose key matches the parameter name,
     * in the same order. Values are passed as given, so a null openid or photo_s reaches addBody
     * unchanged.
     */
    public static Observable<ResponseJson<UserEntity>> register(String shenfen, String sex, String area1, String area2, String area3, String area4, String birthday, String heigh, String edu, String love, String pay, String phone, String code, String password, String openid, String photo_s, String nickname) {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .addBody("shenfen", shenfen)
                .addBody("sex", sex)
                .addBody("area1", area1)
                .addBody("area2", area2)
                .addBody("area3", area3)
                .addBody("area4", area4)
                .addBody("birthday", birthday)
                .addBody("heigh", heigh)
                .addBody("edu", edu)
                .addBody("love", love)
                .addBody("pay", pay)
                .addBody("phone", phone)
                .addBody("code", code)
                .addBody("password", password)
                .addBody("openid", openid)
                .addBody("photo_s", photo_s)
                .addBody("nickname", nickname)
                .url("User/register")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * The ip field is Global's stored IP when that is non-empty; otherwise it is the address
     * IPUtil reads from the app context. A null stored value and an empty one both take the
     * fallback.
     */
    public static Observable<ResponseJson<UserEntity>> getPersonalData() {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .url("/Me/getPersonalData")
                .addBody("ip", TextUtils.isEmpty(Global.getIp()) ? IPUtil.getIPAddress(App.getAppContext()) : Global.getIp())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * Sends the same request as getPersonalData plus a numeric type field of 1;
     * LoginViewModel.requestPersonalData uses this variant.
     */
    public static Observable<ResponseJson<UserEntity>> getPersonalData2() {
        return RestRequest.<ResponseJson<UserEntity>> builder()
                .url("/Me/getPersonalData")
                .addBody("ip", TextUtils.isEmpty(Global.getIp()) ? IPUtil.getIPAddress(App.getAppContext()) : Global.getIp())
                .addBody("type",1)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * The payload is a list of strings, which LoginViewModel.getSensitive zips with getSafety into
     * one SecurityTipsEntity.
     */
    public static Observable<ResponseJson<List<String>>> getSensitive() {
        return RestRequest.<ResponseJson<List<String>>> builder()
                .url("/New/getSensitive")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<String>>>() {}.getType())
                .requestJson();
    }

    /**
     * Parses into the nested SecurityTipsContent type, which getSensitive stores through
     * setSensitiveContent.
     */
    public static Observable<ResponseJson<SecurityTipsEntity.SecurityTipsContent>> getSafety() {
        return RestRequest.<ResponseJson<SecurityTipsEntity.SecurityTipsContent>> builder()
                .url("/New/getSafety")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<SecurityTipsEntity.SecurityTipsContent>>() {}.getType())
                .requestJson();
    }
}
