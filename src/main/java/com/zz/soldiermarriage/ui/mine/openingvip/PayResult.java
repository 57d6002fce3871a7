package com.zz.soldiermarriage.ui.mine.openingvip;

import java.util.Map;

/**
 * Alipay's answer from PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled by the user,
 * anything else not paid). A null map leaves it null.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
