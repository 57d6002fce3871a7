package com.biz.http;

import com.biz.util.GsonUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Fluent description of one backend call. A subclass turns it into an OkHttp request
 * ({@link #getOKHttpRequest()}); {@link #requestJson()} runs that request and parses the body with
 * Gson into the type given to {@link #setToJsonType(Type)}.
 * <p>
 * Every request carries the public parameters ({@link #getParaPublic()}) as HTTP headers. One of
 * them is "userId": the logged-in user's id, i.e. LocationCache's stored authorization, which is
 * "0" while logged out.
 */
public abstract class BaseRequest<T> {

    /**
     * Seconds used by setDefaultConnectTime for connect, read and write.
     */
    public static final long DEFAULT_CONNECT_TIME = 30;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final OkHttpClient DEFAULT_TIME_CLIENT = CLIENT.newBuilder()
            .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
            .build();

    private String headUrl = "";
    private String url = "";
    /**
     * Insertion order is kept, so a GET query lists the fields in the order they were added.
     */
    private final Map<String, String> bodyMap = new LinkedHashMap<>();
    private final Map<String, Object> headerObj = new LinkedHashMap<>();
    protected Map<String, Object> paraPublic = new HashMap<>();
    protected Object userId;
    private RestMethodEnum restMethodEnum = RestMethodEnum.POST;
    private Type toJsonType;
    private boolean https;
    private OkHttpClient client = CLIENT;

    protected BaseRequest() {
        userId = LocationCache.getInstance().getAuthorization();
    }

    /**
     * Base address that url(...) is appended to.
     */
    public BaseRequest<T> headUrl(String headUrl) {
        this.headUrl = headUrl == null ? "" : headUrl;
        return this;
    }

    /**
     * Path relative to headUrl, e.g. "Circle/index" or "/Me/getPersonalData".
     */
    public BaseRequest<T> url(String url) {
        this.url = url == null ? "" : url;
        return this;
    }

    /**
     * Stores String.valueOf(value); a null value is left out (the form leaves it out, so the sign
     * must not count it).
     */
    public BaseRequest<T> addBody(String key, Object value) {
        if (value == null) {
            bodyMap.remove(key);
        } else {
            bodyMap.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Adds every public instance field of the entity under its Java name, as addBody(key, value).
     */
    public BaseRequest<T> addBody(Object entity) {
        if (entity == null) {
            return this;
        }
        for (Field field : entity.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                addBody(field.getName(), field.get(entity));
            } catch (IllegalAccessException e) {
                // public fields are always readable
            }
        }
        return this;
    }

    public BaseRequest<T> restMethod(RestMethodEnum restMethodEnum) {
        this.restMethodEnum = restMethodEnum;
        return this;
    }

    /**
     * Type the response JSON is parsed into, e.g. new TypeToken&lt;ResponseJson&lt;X&gt;&gt;(){}.getType().
     */
    public BaseRequest<T> setToJsonType(Type type) {
        this.toJsonType = type;
        return this;
    }

    public BaseRequest<T> userId(Object userId) {
        this.userId = userId;
        return this;
    }

    /**
     * true forces the https scheme on the request URL; false leaves the URL as given.
     */
    public BaseRequest<T> https(boolean https) {
        this.https = https;
        return this;
    }

    /**
     * Connect, read and write time-outs of DEFAULT_CONNECT_TIME seconds.
     */
    public BaseRequest<T> setDefaultConnectTime() {
        this.client = DEFAULT_TIME_CLIENT;
        return this;
    }

    /**
     * Builds the OkHttp request from url, method, body map and headers.
     */
    public abstract Request getOKHttpRequest();

    /**
     * Copies the public parameters into the headers, each value as a String.
     */
    protected void addHeaderCommonPara() {
        Map<String, Object> para = getParaPublic();
        if (para == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : para.entrySet()) {
            headerObj.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
    }

    /**
     * Public parameters of every request; "userId" is added when userId is set.
     */
    protected Map<String, Object> getParaPublic() {
        if (userId != null) {
            paraPublic.put("userId", userId);
        }
        return paraPublic;
    }

    public Map<String, Object> getHeaderObj() {
        return headerObj;
    }

    public RestMethodEnum getRestMethodEnum() {
        return restMethodEnum;
    }

    /**
     * headUrl followed by url, with one slash between them when both bring one.
     */
    public String getUrl() {
        String full;
        if (headUrl.endsWith("/") && url.startsWith("/")) {
            full = headUrl + url.substring(1);
        } else {
            full = headUrl + url;
        }
        if (https && full.startsWith("http://")) {
            full = "https://" + full.substring("http://".length());
        }
        return full;
    }

    /**
     * Query string for GET built from the body map (time and sign included once added):
     * "?k1=v1&k2=v2" with URL-encoded keys and values; entries with a null value are left out;
     * "" when nothing is left.
     */
    public String getUrlParam() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(builder.length() == 0 ? "?" : "&")
                    .append(encode(entry.getKey()))
                    .append('=')
                    .append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * The live body map; changes made to it are sent.
     */
    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    /**
     * Cold observable: each subscription builds the request, runs it synchronously on the
     * subscribing thread and emits the parsed body once. A non-2xx answer or a body that does not
     * parse ends in onError.
     */
    public Observable<T> requestJson() {
        return Observable.fromCallable(() -> {
            Request request = getOKHttpRequest();
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                String body = response.body() == null ? "" : response.body().string();
                T result = GsonUtil.fromJson(body, toJsonType);
                if (result == null) {
                    throw new IOException("Unreadable response from " + request.url());
                }
                return result;
            } finally {
                response.close();
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
