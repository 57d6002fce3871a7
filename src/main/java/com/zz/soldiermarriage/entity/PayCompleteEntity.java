/*
 * Carries a payment outcome for one order. The one-argument constructor marks it complete, and the
 * two-argument one marks it incomplete with a message. Neither constructor sets isCancel.
 */
package com.zz.soldiermarriage.entity;

public class PayCompleteEntity {
    public String orderCode;
    public boolean isCancel;
    public boolean isComplete;
    public String message;//错误信息

    public PayCompleteEntity(String orderCode) {
        this.orderCode = orderCode;
        isComplete = true;
    }

    public PayCompleteEntity(String orderCode, String message) {
        this.orderCode = orderCode;
        isComplete = false;
        this.message = message;
    }
}
