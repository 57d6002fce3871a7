/**
 * Stand-in for RongCloud Push 2.9.x (io.rong.push.pushconfig.PushConfig): which vendor channels
 * are enabled. No vendor channel is reached here, so the builder keeps nothing.
 */
package io.rong.push.pushconfig;

public class PushConfig {

    public static class Builder {

        public Builder enableOppoPush(String appKey, String appSecret) {
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            return this;
        }

        public PushConfig build() {
            return new PushConfig();
        }
    }
}
