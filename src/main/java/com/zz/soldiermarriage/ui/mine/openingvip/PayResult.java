package com.zz.soldiermarriage.ui.mine.openingvip;

import java.util.Map;

/**
 * Alipay's answer from PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled by the user,
 * anything else not paid), result and memo. A null map leaves all three null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
