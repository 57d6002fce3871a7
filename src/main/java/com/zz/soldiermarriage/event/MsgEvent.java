/*
 * Carries one public message string, set by the constructor.
 */
package com.zz.soldiermarriage.event;

public class MsgEvent {
    public String msg;

    public MsgEvent(String msg) {
        this.msg = msg;
    }
}
