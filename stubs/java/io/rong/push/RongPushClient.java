/**
 * Stand-in for RongCloud Push 2.9.x (io.rong.push.RongPushClient). No push service is reached: the
 * config is only kept, and pushes arrive as broadcasts to the app's PushMessageReceiver.
 */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig sPushConfig;

    public static void setPushConfig(PushConfig config) {
        sPushConfig = config;
    }

    /** The config the app set, or null. */
    public static PushConfig getPushConfig() {
        return sPushConfig;
    }
}
