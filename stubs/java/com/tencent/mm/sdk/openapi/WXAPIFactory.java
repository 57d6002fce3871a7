/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): billing stand-in for WeChat Pay.
 * WeChat is not present; the stand-in answers each PayReq itself with "not paid" (a PayResp with
 * ERR_USER_CANCEL) unless a test has called setTestPaid(true). The answer is broadcast to the
 * requesting app's own package with action ACTION_RESP; the app passes the received intent to
 * IWXAPI.handleIntent to get the PayResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** Action of the broadcast carrying WeChat's answer (stand-in only). */
    public static final String ACTION_RESP = "com.tencent.mm.sdk.openapi.ACTION_RESP";

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final int COMMAND_PAY_BY_WX = 5;

    private static boolean sPaid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    /**
     * For tests only: true makes the following pay requests answer "paid"; false restores "not
     * paid".
     */
    public static synchronized void setTestPaid(boolean paid) {
        sPaid = paid;
    }

    private static synchronized boolean isPaid() {
        return sPaid;
    }

    private static class StandInApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        StandInApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            boolean paid = isPaid();
            Intent answer = new Intent(ACTION_RESP);
            answer.setPackage(mContext.getPackageName());
            answer.putExtra(EXTRA_COMMAND, COMMAND_PAY_BY_WX);
            answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
            mContext.sendBroadcast(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !ACTION_RESP.equals(intent.getAction())
                    || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
