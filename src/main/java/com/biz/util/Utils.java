package com.biz.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.blankj.utilcode.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Small helpers: unit conversion, lenient number parsing, margins, edit state, nickname checks
 * and the public IP lookup.
 */
public class Utils {

    /**
     * Where getNetIp asks for this machine's public address; the server answers text/plain with
     * the caller's address. Unset (null) until setNetIpUrl is called.
     */
    private static volatile String sNetIpUrl;

    private static OkHttpClient sNetIpClient;

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Numbers give their int value, text is parsed ("12", " 12 ", "12.8" gives 12); null or text
     * that is no number gives 0.
     */
    public static int getInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return (int) getDouble(value);
    }

    /**
     * As getInteger, for long values such as the seconds timestamps in c_time.
     */
    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0L;
        }
        String s = value.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) getDouble(s);
        }
    }

    public static double getDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0D;
        }
        try {
            double d = Double.parseDouble(value.toString().trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? 0D : d;
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /**
     * Sets the view's margins, given in dp. A view without layout params gets margin params of
     * MATCH_PARENT x WRAP_CONTENT; a parent whose params have no margins leaves the view as it is.
     */
    public static void setMarginsWithDP(View view, float left, float top, float right, float bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else if (lp != null) {
            // the parent's params type has no margins; replacing it would break the parent's layout
            return;
        } else {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(dip2px(left), dip2px(top), dip2px(right), dip2px(bottom));
        view.setLayoutParams(params);
    }

    /**
     * Switches a text field between editable and read-only. Read-only fields cannot take focus
     * and show no cursor; click listeners keep working.
     */
    public static void editTextable(TextView textView, boolean editable) {
        if (textView == null) {
            return;
        }
        if (editable) {
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setCursorVisible(true);
        } else {
            textView.clearFocus();
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setCursorVisible(false);
        }
    }

    /**
     * Checks a nickname: it may hold only Chinese characters, digits, English letters and
     * punctuation. On failure a toast says why and false is returned (an empty name also fails).
     */
    public static boolean checkStrZnNumEnPunctuation(Context context, String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
            ToastUtils.showShort("请输入昵称");
            return false;
        }
        int i = 0;
        while (i < str.length()) {
            int codePoint = str.codePointAt(i);
            if (!CharInputFilter.isAllowed(codePoint)) {
                ToastUtils.showShort("昵称只能由中文、数字、英文字母和标点符号组成");
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * Number of English letters (a-z, A-Z), e.g. "ab12c" has 3.
     */
    public static int getEnNum(String str) {
        int count = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Number of digits 0-9, e.g. "ab12c" has 2.
     */
    public static int getNumNum(String str) {
        int count = 0;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c >= '0' && c <= '9') {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sets the address getNetIp asks, e.g. "http://127.0.0.1:8080/ip". null or "" turns the
     * lookup off, so getNetIp gives the device address.
     */
    public static void setNetIpUrl(String url) {
        sNetIpUrl = url;
    }

    /**
     * Looks up this machine's public IP at the address set with setNetIpUrl, off the main
     * thread. When no address is set, or the lookup fails or answers no address, the device
     * address from IPUtil is given instead. The callback runs on the main thread.
     */
    public static void getNetIp(final Action1<String> callback) {
        final String url = sNetIpUrl;
        Observable.fromCallable(() -> {
            String ip = null;
            if (!TextUtils.isEmpty(url)) {
                ip = requestNetIp(url);
            }
            if (TextUtils.isEmpty(ip)) {
                ip = IPUtil.getIPAddress(BaseApplication.getAppContext());
            }
            return ip;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> {
                    if (callback != null) {
                        callback.call(ip);
                    }
                }, Throwable::printStackTrace);
    }

    private static synchronized OkHttpClient getNetIpClient() {
        if (sNetIpClient == null) {
            sNetIpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sNetIpClient;
    }

    /**
     * The trimmed body when the answer is 2xx and looks like an IPv4/IPv6 address, else null.
     */
    private static String requestNetIp(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = getNetIpClient().newCall(request).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                String ip = body.string().trim();
                return ip.matches("[0-9a-fA-F:.]{2,45}") ? ip : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
