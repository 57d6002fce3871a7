/**
 * Stand-in for RongCloud Push 2.9.x (io.rong.push.RongPushClient). No push service is reached, so
 * the vendor config changes nothing: pushes arrive as broadcasts to the app's PushMessageReceiver.
 */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    public static void setPushConfig(PushConfig config) {
    }
}
