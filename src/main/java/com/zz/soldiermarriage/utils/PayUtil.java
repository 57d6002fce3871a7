package com.zz.soldiermarriage.utils;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zz.soldiermarriage.entity.WeiXinPayEntity;
import com.zz.soldiermarriage.event.PaySuccessEvent;
import com.zz.soldiermarriage.ui.mine.openingvip.PayResult;
import com.zz.soldiermarriage.ui.mine.openingvip.PayViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment flow of a pay screen. Watches its PayViewModel: a WeChat order (getWeixinPayLiveData)
 * is sent to WeChat with the order's PayReq, an Alipay answer (getAliPayResultLiveData, from
 * PayTask.payV2) is checked, and load errors are shown. Only a paid answer posts
 * PaySuccessEvent(payType); a cancelled or failed payment only shows a toast.
 * <p>
 * Each order and answer is handled once: after handling, the LiveData value is cleared, so the
 * value is not handled again when a view is recreated or by another PayUtil on the same
 * (activity-scoped) view model.
 */
public class PayUtil {
    private final PayViewModel mViewModel;
    private final Fragment mHost;
    private boolean mFinishOnPaid;
    private int mPayType;

    private Observer<PayResult> mAliPayObserver;
    private Observer<WeiXinPayEntity> mWeixinPayObserver;
    private Observer<String> mPayErrorObserver;

    private IWXAPI mWxApi;
    /**
     * prepayId of the WeChat order this PayUtil sent and still waits for; null when none.
     */
    private String mWaitingPrepayId;
    private Context mReceiverContext;
    private final BroadcastReceiver mWxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mWxApi != null) {
                mWxApi.handleIntent(intent, resp -> onWeixinPayResp(resp));
            }
        }
    };

    /**
     * viewModel must already exist (create PayUtil after initViewModel).
     */
    public PayUtil(PayViewModel viewModel, Fragment host) {
        mViewModel = viewModel;
        mHost = host;
    }

    /**
     * Same as initPay(false, 0).
     */
    public void initPay() {
        initPay(false, 0);
    }

    /**
     * Starts watching the view model; call when the host's view is created and pair it with
     * onDestroy when the view is destroyed.
     *
     * @param finishOnPaid true to finish the host activity after a paid answer
     * @param payType      state of the PaySuccessEvent posted on a paid answer
     *                     (PaySuccessEvent.OPEN_VIP, PaySuccessEvent.OPEN_EXCHANGE)
     */
    public void initPay(boolean finishOnPaid, int payType) {
        onDestroy();
        mFinishOnPaid = finishOnPaid;
        mPayType = payType;

        mAliPayObserver = result -> {
            if (result == null) {
                return;
            }
            mViewModel.getAliPayResultLiveData().setValue(null);
            onAliPayResult(result);
        };
        mWeixinPayObserver = entity -> {
            if (entity == null) {
                return;
            }
            mViewModel.getWeixinPayLiveData().setValue(null);
            startWeixinPay(entity);
        };
        mPayErrorObserver = error -> {
            if (error == null) {
                return;
            }
            mViewModel.getLoadPayErrorLiveData().setValue(null);
            ToastUtils.showShort(error);
        };
        mViewModel.getAliPayResultLiveData().observe(mHost, mAliPayObserver);
        mViewModel.getWeixinPayLiveData().observe(mHost, mWeixinPayObserver);
        mViewModel.getLoadPayErrorLiveData().observe(mHost, mPayErrorObserver);

        if (mHost.getActivity() != null) {
            mReceiverContext = mHost.getActivity().getApplicationContext();
            mReceiverContext.registerReceiver(mWxReceiver, new IntentFilter(WXAPIFactory.ACTION_RESP));
        }
    }

    /**
     * Stops watching; an answer arriving later is ignored.
     */
    public void onDestroy() {
        if (mAliPayObserver != null) {
            mViewModel.getAliPayResultLiveData().removeObserver(mAliPayObserver);
            mAliPayObserver = null;
        }
        if (mWeixinPayObserver != null) {
            mViewModel.getWeixinPayLiveData().removeObserver(mWeixinPayObserver);
            mWeixinPayObserver = null;
        }
        if (mPayErrorObserver != null) {
            mViewModel.getLoadPayErrorLiveData().removeObserver(mPayErrorObserver);
            mPayErrorObserver = null;
        }
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(mWxReceiver);
            mReceiverContext = null;
        }
        mWaitingPrepayId = null;
    }

    /**
     * "9000" is paid; "6001" is cancelled by the user; anything else is not paid.
     */
    private void onAliPayResult(PayResult result) {
        String status = result.getResultStatus();
        if (TextUtils.equals(status, "9000")) {
            onPaid();
        } else if (TextUtils.equals(status, "6001")) {
            ToastUtils.showShort("支付已取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    private void startWeixinPay(WeiXinPayEntity entity) {
        if (mHost.getActivity() == null) {
            return;
        }
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(mHost.getActivity(), entity.appid);
        }
        mWxApi.registerApp(entity.appid);
        PayReq req = entity.getPayReq();
        mWaitingPrepayId = req.prepayId == null ? "" : req.prepayId;
        if (!mWxApi.sendReq(req)) {
            mWaitingPrepayId = null;
            ToastUtils.showShort("微信支付启动失败");
        }
    }

    /**
     * WeChat's answer; only the answer to this PayUtil's own order counts. ERR_OK is paid.
     */
    private void onWeixinPayResp(BaseResp resp) {
        if (mWaitingPrepayId == null || !(resp instanceof PayResp)
                || !TextUtils.equals(mWaitingPrepayId, ((PayResp) resp).prepayId == null ? "" : ((PayResp) resp).prepayId)) {
            return;
        }
        mWaitingPrepayId = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            onPaid();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("支付已取消");
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    private void onPaid() {
        EventBus.getDefault().post(new PaySuccessEvent(mPayType));
        Activity activity = mHost.getActivity();
        if (mFinishOnPaid && activity != null) {
            activity.finish();
        }
    }
}
