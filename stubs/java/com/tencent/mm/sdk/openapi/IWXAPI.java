/** Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): the app's link to WeChat; see WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; true when it was sent. The answer arrives later as an intent
     * (see WXAPIFactory.ACTION_RESP).
     */
    boolean sendReq(BaseReq req);

    /**
     * Decodes WeChat's answer intent and passes it to handler; false when intent is not one.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
