/*
 * Builds the network calls for the VIP and star payment flows and wraps the Alipay SDK call. Each
 * REST method sends a POST to one endpoint path with its body fields. It returns an rx Observable
 * of the reply parsed as ResponseJson of the given payload type. alipay instead runs the SDK
 * payment inside Observable.create and emits the outcome as a PayResult.
 */
package com.zz.soldiermarriage.ui.mine.openingvip;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.entity.OpenidEntity;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.StarDataEntiy;
import com.zz.soldiermarriage.entity.WeiXinPayEntity;
import com.zz.soldiermarriage.net.RestRequest;

import java.util.Map;

import rx.Observable;

public class PayModel {
    /**
     * The code is sent as the body field "code", and the reply data is parsed into an
     * OpenidEntity.
     */
    public static Observable<ResponseJson<OpenidEntity>> getOpenid(String code) {
        return RestRequest.<ResponseJson<OpenidEntity>>builder()
                .url("Me/getOpenid")
                .addBody("code", code)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<OpenidEntity>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PriceEntity>> getPrice() {
        return RestRequest.<ResponseJson<PriceEntity>>builder()
                .url("Me/getPrice")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PriceEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * OpeningVipFragment calls this with source 2 and an empty openid. money is the total as text,
     * such as "1280.0".
     */
    public static Observable<ResponseJson<WeiXinPayEntity>> wxpays(int source, int type , String openid, String money) {
        return RestRequest.<ResponseJson<WeiXinPayEntity>>builder()
                .url("Wxpay/pays")
                .addBody("source", source)
                .addBody("type", type)
                .addBody("openid", openid)
                .addBody("money", money)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Only the tier type and the amount are sent, and the reply's data is read as a string.
     */
    public static Observable<ResponseJson<String>> alipays( int type, String money) {
        return RestRequest.<ResponseJson<String>>builder()
                .url("Alipay/pays")
                .addBody("type", type)
                .addBody("money", money)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The reply has no payload type, so only the raw ResponseJson is parsed, and getToken works
     * the same way.
     */
    public static Observable<ResponseJson> payStar(int type) {
        return RestRequest.<ResponseJson>builder()
                .url("Recommend/payStar")
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<StarDataEntiy>> getStarData() {
        return RestRequest.<ResponseJson<StarDataEntiy>>builder()
                .url("Recommend/getStarData")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<StarDataEntiy>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson> getToken(int type) {
        return RestRequest.<ResponseJson>builder()
                .url("Me/getToken")
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {}.getType())
                .requestJson();
    }

    /**
     * The payment runs when the Observable is subscribed, on the subscribing thread. payV2 blocks
     * until the Alipay screen returns, so that thread is held for the whole payment.
     */
    public static Observable<PayResult> alipay(final String info, final Activity activity) {
        return Observable.create((Observable.OnSubscribe<PayResult>) subscriber -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(info, true);
            // The raw result map is wrapped in a PayResult and emitted once, followed by
            // completion.
            PayResult payResult = new PayResult(result);
            subscriber.onNext(payResult);
            subscriber.onCompleted();
        }).map(payResult -> payResult);
    }
}
