/** Stand-in for RongCloud Push 2.9.x (io.rong.push.PushType): the channel a push came through. */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, OPPO, VIVO
}
