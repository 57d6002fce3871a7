/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelpay): WeChat's answer to a PayReq;
 * errCode BaseResp.ErrCode.ERR_OK means paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
