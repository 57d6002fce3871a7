/*
 * Carries two counts, gifts received and gifts sent, set in the constructor. Both fields are also
 * public, and each can be changed later through a setter.
 */
package com.zz.soldiermarriage.event;

/**
 * 描述：赠送与获取礼物数量事件
 */

public class GiftNumEvent {
    public int getCount;
    public int sendCount;

    public GiftNumEvent(int getCount, int sendCount) {
        this.getCount = getCount;
        this.sendCount = sendCount;
    }

    public int getGetCount() {
        return getCount;
    }

    /**
     * Setters return this so calls can chain, e.g. new GiftNumEvent(0,
     * 0).setGetCount(3).setSendCount(1).
     */
    public GiftNumEvent setGetCount(int getCount) {
        this.getCount = getCount;
        return this;
    }

    public int getSendCount() {
        return sendCount;
    }

    public GiftNumEvent setSendCount(int sendCount) {
        this.sendCount = sendCount;
        return this;
    }
}
