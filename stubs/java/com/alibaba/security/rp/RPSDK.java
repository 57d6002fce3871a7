/**
 * Stand-in for Aliyun real-person verification (com.alibaba.security.rp.RPSDK): the verification
 * service is not rebuilt. start() answers, on the main thread, AUDIT_NOT (not passed) unless a test
 * has set another result with setTestResult.
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code, String msg);
    }

    private static AUDIT sAudit = AUDIT.AUDIT_NOT;
    private static String sCode = "-1";
    private static String sMsg = "未通过认证";

    private RPSDK() {
    }

    public static void initialize(Context context) {
    }

    public static void start(String token, Context context, final RPCompletedListener listener) {
        final AUDIT audit;
        final String code;
        final String msg;
        synchronized (RPSDK.class) {
            audit = sAudit;
            code = sCode;
            msg = sMsg;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuditResult(audit, code, msg);
                }
            }
        });
    }

    /**
     * For tests only: the answer of the following start() calls. A null audit restores the
     * default answer (AUDIT_NOT).
     */
    public static synchronized void setTestResult(AUDIT audit, String code, String msg) {
        if (audit == null) {
            sAudit = AUDIT.AUDIT_NOT;
            sCode = "-1";
            sMsg = "未通过认证";
        } else {
            sAudit = audit;
            sCode = code;
            sMsg = msg;
        }
    }
}
