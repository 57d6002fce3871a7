/*
 * Lazily created singleton that holds a changeable base URL. getHostUrl derives its
 * scheme-and-host prefix, so a later setBaseDefaultUrl also changes the host result.
 */
package com.zz.soldiermarriage.config;

public class UrlConfig {
    private static UrlConfig instance;

    private String baseDefaultUrl = "http://backend.example/love_luzhou/index.php/Home/";

    public void setBaseDefaultUrl(String baseDefaultUrl) {
        this.baseDefaultUrl = baseDefaultUrl;
    }

    public String getBaseDefaultUrl() {
        return baseDefaultUrl;
    }

    public static synchronized UrlConfig getInstance() {
        if (null == instance) {
            synchronized (UrlConfig.class) {
                if (null == instance) {
                    instance = new UrlConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The scheme and host of the base URL, so that web pages follow setBaseDefaultUrl.
     */
    public String getHostUrl() {
        return baseDefaultUrl.substring(0, baseDefaultUrl.indexOf('/', baseDefaultUrl.indexOf("://") + 3) + 1);
    }


}
