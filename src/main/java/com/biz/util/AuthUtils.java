package com.biz.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import rx.functions.Action1;

/**
 * Third-party sign-in through ShareSDK (used for WeChat).
 */
public class AuthUtils {

    /**
     * Authorizes with the named ShareSDK platform (e.g. Wechat.NAME). On success onSuccess gets the
     * platform's account (user id, name, icon); otherwise onError gets a message. Either callback
     * may run off the main thread.
     */
    public static void auth(Activity activity, String platformName, final Action1<PlatformDb> onSuccess,
                            final Action1<String> onError) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            if (onError != null) {
                onError.call("不支持该登录方式");
            }
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (onSuccess != null) {
                    onSuccess.call(platform.getDb());
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (onError != null) {
                    String message = t == null ? null : t.getMessage();
                    onError.call(TextUtils.isEmpty(message) ? "授权失败" : message);
                }
            }
        });
        platform.authorize();
    }
}
