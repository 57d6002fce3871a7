/** Stand-in for RongCloud Push 2.9.x (io.rong.push.PushType): the channel a push came through (RongCloud's own, the only one here). */
package io.rong.push;

public enum PushType {
    RONG
}
