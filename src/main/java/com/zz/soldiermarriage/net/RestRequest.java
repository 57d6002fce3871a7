/*
 * Builds OkHttp requests for the app's REST API and signs each one. builder sets plain http, the
 * default connect time and the configured base URL. getOKHttpRequest adds the common headers and
 * stamps the body map with a "time" in seconds and an MD5 "sign". It then sends the body as a form
 * POST, or for GET appends URL parameters; any other method yields null. getParaPublic puts the
 * current userId into the shared public parameters.
 */
package com.zz.soldiermarriage.net;

import android.text.TextUtils;

import com.biz.http.BaseRequest;
import com.biz.http.RestMethodEnum;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.MD5;
import com.biz.util.Maps;
import com.zz.soldiermarriage.config.UrlConfig;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class RestRequest<T> extends BaseRequest<T> {

    private String url;

    public static <T> BaseRequest<T> builder() {
        BaseRequest<T> request = new RestRequest<>();
        //不使用 https
        request.https(false);
        //连接默认时间
        request.setDefaultConnectTime();
        //连接网络逻辑地址前缀
        request.headUrl(UrlConfig.getInstance().getBaseDefaultUrl());
        return request;
    }

    /**
     * sign = MD5(seconds + fixed string + body values sorted by key, joined by "#"). For example,
     * body {b:"2", a:"1"} at time 100 orders the values a, b, time and hashes "100" + fixed string
     * + "1#2#100". "time" is added before hashing, so it is signed; "sign" is added only after.
     */
    private String initSign() {
        long timeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        String sign = timeSeconds + "SIGN_SALT_PLACEHOLDER";

        addBody("time", timeSeconds);

        // Sorting by key makes the same parameters give the same signature whatever order they
        // were added in.
        TreeMap<String, String> map = Maps.sortByKey(getBodyMap());
        List<String> sList = Lists.newArrayList();
        for (String str : map.values()) {
            sList.add(str);
        }
        sign = MD5.toMD5(sign + IdsUtil.toString(sList, "#"));

        addBody("sign", sign);
        return sign;
    }



    @Override
    public Request getOKHttpRequest() {
        //统一头部信息
        addHeaderCommonPara();
        // Must run before the body map is read below so that time and sign end up in the form.
        initSign();
        Request request = null;
        if (getRestMethodEnum() == RestMethodEnum.POST) {
            FormBody.Builder builder = new FormBody.Builder();
            Map<String, String> map = getBodyMap();
            if (null != map) {

                // Signs again with the same scheme, but only when the map has no "sign" entry.
                if (!map.containsKey("sign")){
                    long timeSeconds = Calendar.getInstance().getTimeInMillis() / 1000;

                    String sign = timeSeconds + "SIGN_SALT_PLACEHOLDER";

                    map.put("time", String.valueOf(timeSeconds));

                    TreeMap<String, String> tmap = Maps.sortByKey(map);

                    List<String> sList = Lists.newArrayList();
                    for (String str : tmap.values()) {
                        sList.add(str);
                    }
                    sign = MD5.toMD5(sign + IdsUtil.toString(sList, "#"));
                    map.put("sign",sign);
                }

                for (String key : map.keySet()) {

                    // Null values are skipped, because the form builder needs non-null strings.
                    if (map.get(key) != null) {
                        builder.add(key, map.get(key));
                    }
                }

            }
            FormBody body = builder.build();
            Request.Builder mHead = new Request.Builder();

            if (getHeaderObj().size() > 0) {
                for (Map.Entry<String, Object> entry : getHeaderObj().entrySet()) {
                    // Each header value is cast to String, so a header stored with any other type
                    // throws ClassCastException here.
                    mHead.addHeader(entry.getKey(), (String) entry.getValue());
                }
            }

            request = mHead.url(getUrl())
                    .post(body)
                    .build();
        } else if (getRestMethodEnum() == RestMethodEnum.GET) {
            Request.Builder mHead = new Request.Builder();
            if (getHeaderObj().size() > 0) {
                for (Map.Entry<String, Object> entry : getHeaderObj().entrySet()) {
                    mHead.addHeader(entry.getKey(), (String) entry.getValue());
                }
            }
            // GET carries its parameters through getUrlParam appended to the URL and builds no
            // form body.
            request = mHead.url(getUrl() + getUrlParam())
                    .get()
                    .build();
        }
        return request;
    }

    @Override
    public BaseRequest<T> userId(Object userId) {
        return super.userId(userId);
    }

    /**
     * When userId has a non-empty string form, it replaces any earlier "userId" entry. Otherwise
     * the map is returned unchanged. Any exception is swallowed.
     */
    @Override
    protected Map<String, Object> getParaPublic() {
        try {

            if (userId != null && !TextUtils.isEmpty(userId.toString())) {

                if (paraPublic.containsKey("userId")) {
                    paraPublic.remove("userId");
                }

                paraPublic.put("userId", userId);
            }
        } catch (Exception e) {

        }
        return paraPublic;
    }



}
