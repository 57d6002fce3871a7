/*
 * Static request builders for the recommendation endpoints, with one method per call. Each
 * configures a RestRequest with a relative path, body fields and an HTTP method, then returns the
 * Observable from requestJson for the caller to subscribe to. The anonymous TypeToken subclass
 * keeps the full generic type, such as ResponseJson<List<BannerEntity>>, available at runtime so
 * Gson can build the right objects. Every method uses POST except getIp, which sends a GET to the
 * address set with headUrl. Endpoints whose payload is not read are typed as the raw ResponseJson.
 */
package com.zz.soldiermarriage.ui.recommend;

import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.IPUtil;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.StarEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.WxList;
import com.zz.soldiermarriage.net.RestRequest;

import java.util.List;

import rx.Observable;

/**
 * Has no fields; every method is static and keeps no state between calls.
 */
public class RecommendModel {
    /**
     * 获取轮播图接口
     */
    public static Observable<ResponseJson<List<BannerEntity>>> banner() {
        // The data field is sent as the literal string "null". The ip field uses the cached Global
        // value and falls back to the device's own address when that value is empty.
        return RestRequest.<ResponseJson<List<BannerEntity>>>builder()
                .url("Recommend/banner")
                .addBody("data", "null")
                .addBody("ip", TextUtils.isEmpty(Global.getIp()) ? IPUtil.getIPAddress(App.getAppContext()) : Global.getIp())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<BannerEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取IP地址
     */
    public static Observable<ResponseJson<String>> getIp() {
        // headUrl points this one call at another host, and the query is written into the path
        // itself.
        return RestRequest.<ResponseJson<String>>builder()
                .url("service/getIpInfo.php?ip=myip")
                .headUrl("http://ip.taobao.com/")
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Sends no body fields. RecommendFragment calls it both on the page-1 load and from the
     * header's next action.
     */
    public static Observable<ResponseJson<List<StarEntity>>> star() {
        return RestRequest.<ResponseJson<List<StarEntity>>>builder()
                .url("Recommend/star")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<StarEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 推荐用户列表
     */
    public static Observable<ResponseJson<List<UserEntity>>> userList(int page) {
        // page is the fragment's currentPage, where page 1 is the first page.
        return RestRequest.<ResponseJson<List<UserEntity>>>builder()
                .url("Recommend/userList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<UserEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 广告接口
     */
    public static Observable<ResponseJson<List<BannerEntity>>> adverts(int typeof) {
        // typeof selects the advert group; the recommend screen asks for 2.
        return RestRequest.<ResponseJson<List<BannerEntity>>>builder()
                .url("Recommend/advert")
                .addBody("typeof", typeof)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<BannerEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 打招呼
     */
    public static Observable<ResponseJson> sayHi(String cuid) {
        // Only the target user's id is sent.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .url("Recommend/sayHi")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 用户屏蔽接口
     */
    public static Observable<ResponseJson> userBlack(String cuid, int type) {
        // type is sent as given, alongside the id of the user being blocked.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("type", type)
                .url("Recommend/userBlock")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 举报用户接口
     */
    public static Observable<ResponseJson> userReport(String cuid, int type, String content, String imgs, String name, String phone) {
        // All six values are sent as given, with imgs as a single string.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("type", type)
                .addBody("content", content)
                .addBody("imgs", imgs)
                .addBody("name", name)
                .addBody("phone", phone)
                .url("Recommend/userReport")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 意见反馈接口
     */
    public static Observable<ResponseJson> userFeedback(String cuid, String type, String timeType) {
        // type and timeType are strings here, unlike the int type used by the block and report
        // calls.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("type", type)
                .addBody("timeType", timeType)
                .url("Recommend/userFeedback")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取用户的详细信息
     */
    public static Observable<ResponseJson<UserEntity>> userDetail(String cuid) {
        // Uses the same IP fallback as banner: the cached Global address, or the device address
        // when none is cached.
        return RestRequest.<ResponseJson<UserEntity>>builder()
                .addBody("cuid", cuid)
                .addBody("ip", TextUtils.isEmpty(Global.getIp()) ? IPUtil.getIPAddress(App.getAppContext()) : Global.getIp())
                .url("Recommend/userDetail")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson> review(String cuid, String labels) {
        // Sends the labels as one string together with the user id.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("labels", labels)
                .url("Recommend/review")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 记录吸引人的地方
     */
    public static Observable<ResponseJson> eyeCatching(String cuid, String pid) {
        // Sends pid together with the user id cuid.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("pid", pid)
                .url("Recommend/eyeCatching")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 催资料接口
     */
    public static Observable<ResponseJson> urgedMessage(String cuid, String content, String type, String sex) {
        // RecommendFragment calls this with type "9" and the target's sex already converted to a
        // string.
        return RestRequest.<ResponseJson>builder()
                .addBody("cuid", cuid)
                .addBody("content", content)
                .addBody("type", type)
                .addBody("sex", sex)
                .url("Recommend/urgedMessage")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取微信信息
     */
    public static Observable<ResponseJson<WxList>> getWx() {
        // Sends no body fields; the response is parsed as a WxList.
        return RestRequest.<ResponseJson<WxList>>builder()
                .url("Recommend/getWx")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<WxList>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取联系方式
     */
    public static Observable<ResponseJson<ContactInformationEntity>> getContactInformation(String cuid, int sex, String ip, String device) {
        // Unlike banner and userDetail, this call takes ip and device from the caller, and sex is
        // sent as an int.
        return RestRequest.<ResponseJson<ContactInformationEntity>>builder()
                .url("Recommend/getContactInformation")
                .addBody("cuid", cuid)
                .addBody("device", device)
                .addBody("ip", ip)
                .addBody("sex", sex)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ContactInformationEntity>>() {
                }.getType())
                .requestJson();
    }


}
