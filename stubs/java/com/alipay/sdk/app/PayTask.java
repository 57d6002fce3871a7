/**
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing stand-in. Alipay is not
 * present; payV2 answers at once with the "user cancelled" result (resultStatus 6001) unless a
 * test has called setTestPaid(true), then with the paid result (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean sPaid = false;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Result keys: "resultStatus", "result", "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (isPaid()) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /**
     * For tests only: true makes the following payV2 calls answer "paid"; false restores "user
     * cancelled".
     */
    public static synchronized void setTestPaid(boolean paid) {
        sPaid = paid;
    }

    private static synchronized boolean isPaid() {
        return sPaid;
    }
}
