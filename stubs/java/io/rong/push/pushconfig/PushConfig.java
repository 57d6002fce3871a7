/** Stand-in for RongCloud Push 2.9.x (io.rong.push.pushconfig.PushConfig): which vendor channels are enabled. */
package io.rong.push.pushconfig;

public class PushConfig {
    private String oppoAppKey;
    private String oppoAppSecret;
    private String miAppId;
    private String miAppKey;
    private boolean hwPushEnabled;
    private boolean vivoPushEnabled;

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public boolean isHWPushEnabled() {
        return hwPushEnabled;
    }

    public boolean isVivoPushEnabled() {
        return vivoPushEnabled;
    }

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            config.hwPushEnabled = enable;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPushEnabled = enable;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
