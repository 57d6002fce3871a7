/*
 * Backs the payment screens with LiveData that the views observe. Each request method passes a
 * PayModel call to submitRequest; on success it posts the reply data to its own LiveData, and on
 * failure it hands the reply to sendError. getOpenid and getStarData only report failures and keep
 * no data. WeChat data moves in two steps: wxpays fills mWXPrepay, and weixinPay posts a given
 * entity to mWeixinPayLiveData. alipay posts every PayResult with no success check.
 */
package com.zz.soldiermarriage.ui.mine.openingvip;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.zz.soldiermarriage.entity.PayCompleteEntity;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.WeiXinPayEntity;

/**
 * 支付ViewModel
 */
public class PayViewModel extends BaseViewModel {
    //加载支付返回结果错误信息
    protected MutableLiveData<String> mLoadPayErrorLiveData = new MutableLiveData();
    //微信支付
    protected MutableLiveData<WeiXinPayEntity> mWeixinPayLiveData = new MutableLiveData();
    /**
     * Receives each PayResult from alipay as it is, so observers must check it for success
     * themselves.
     */
    protected MutableLiveData<PayResult> mAliPayResultLiveData = new MutableLiveData();
    //加载支付完成
    protected MutableLiveData<PayCompleteEntity> mPayCompleteLiveData = new MutableLiveData();
    public MutableLiveData<PriceEntity> price = new MutableLiveData<>();
    public MutableLiveData<WeiXinPayEntity> mWXPrepay = new MutableLiveData<>();
    public MutableLiveData<String> alypayInfo = new MutableLiveData<>();
    /**
     * Only ever set to true, on a successful payStar call; a failure posts nothing here and goes
     * through sendError instead.
     */
    public MutableLiveData<Boolean> payStar = new MutableLiveData<>();
    /**
     * Like payStar, only set to true; failures are reported through sendError.
     */
    public MutableLiveData<Boolean> getToken = new MutableLiveData<>();

    public MutableLiveData<PayCompleteEntity> getPayCompleteLiveData() {
        return mPayCompleteLiveData;
    }

    public MutableLiveData<String> getLoadPayErrorLiveData() {
        return mLoadPayErrorLiveData;
    }

    public MutableLiveData<WeiXinPayEntity> getWeixinPayLiveData() {
        return mWeixinPayLiveData;
    }

    public MutableLiveData<PayResult> getAliPayResultLiveData() {
        return mAliPayResultLiveData;
    }

    public MutableLiveData<WeiXinPayEntity> getWXPrepay() {
        return mWXPrepay;
    }

    /**
     * A successful reply is dropped; only a failed one reaches the UI, through sendError.
     */
    public void getOpenid(String code) {
        submitRequest(PayModel.getOpenid(code), json -> {
            if (!json.isOk()) {
                sendError(json);
            }

        });
    }

    public void getPrice() {
        submitRequest(PayModel.getPrice(), json -> {
            if (json.isOk()) {
                price.postValue(json.data);
            } else {
                sendError(json);
            }

        });
    }

    /**
     * On success the prepay entity goes to mWXPrepay, not mWeixinPayLiveData; weixinPay is the
     * separate step that fills the latter.
     */
    public void wxpays(int source,int type,String openid,String money) {
        submitRequest(PayModel.wxpays(source,type,openid,money), json -> {
            if (json.isOk()) {
                mWXPrepay.postValue(json.data);
            } else {
                sendError(json);
            }

        });
    }

    public void alipays(int type,String money) {
        submitRequest(PayModel.alipays(type,money), json -> {
            if (json.isOk()) {
                alypayInfo.postValue(json.data);
            } else {
                sendError(json);
            }

        });
    }


     /**
      * Shares its name with the payStar field it posts to.
      */
     public void payStar(int type) {
        submitRequest(PayModel.payStar(type), json -> {
            if (json.isOk()) {
                payStar.postValue(true);
            } else {
                sendError(json);
            }

        });
    }

      public void getStarData() {
        submitRequest(PayModel.getStarData(), json -> {
            if (!json.isOk()) {
                sendError(json);
            }

        });
    }

      public void getToken(int type) {
        submitRequest(PayModel.getToken(type), json -> {
            if (json.isOk()) {
                getToken.postValue(true);
            } else {
                sendError(json);
            }

        });
    }

    /**
     * 微信支付
     */
    public void weixinPay(WeiXinPayEntity mWeiXinPayEntity) {
        // A null entity becomes an error message on mLoadPayErrorLiveData, so observers of
        // mWeixinPayLiveData never receive null.
        if (mWeiXinPayEntity != null) {
            mWeixinPayLiveData.postValue(mWeiXinPayEntity);
        } else {
            mLoadPayErrorLiveData.postValue("加载微信支付失败！");
        }
    }

    /**
     * The PayResult is posted whatever its outcome, because no isOk check applies to it.
     */
    public void alipay(String orderInfo, Activity activity) {
        submitRequest(PayModel.alipay(orderInfo, activity), (PayResult result) -> {
            mAliPayResultLiveData.postValue(result);
        });
    }


}
