/*
 * Holds a single unread count that is read-only after construction; the Integer argument is
 * unboxed, so passing null throws NullPointerException.
 */
package com.zz.soldiermarriage.event;

/**
 * 描述：未读消息数量
 */
public class MessageUnreadEvent {
    private int count;

    public MessageUnreadEvent(Integer count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
