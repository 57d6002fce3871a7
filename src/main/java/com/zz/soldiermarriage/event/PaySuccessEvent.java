/*
 * Carries a state code, OPEN_VIP (1) or OPEN_EXCHANGE (2) going by its constants; the constructor
 * always overwrites the field's default of 0.
 */
package com.zz.soldiermarriage.event;

/**
 * 描述：支付成功回调
 */

public class PaySuccessEvent {
    public static final int OPEN_VIP = 1;
    public static final int OPEN_EXCHANGE = 2;
    private int state = 0;

    public PaySuccessEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
