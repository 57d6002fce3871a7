package com.biz.http;

import android.text.TextUtils;

/**
 * Response envelope {"code": "0", "msg": "...", "data": T}. The code is kept as a decimal string
 * (a JSON number parses too); only "0" (HttpResponseCode.SUCCESS_CODE) is success. A new
 * instance has no code, so it is not ok until one is set.
 */
public class ResponseJson<T> {

    public String code;
    public String msg;
    public T data;

    public ResponseJson() {
    }

    public ResponseJson(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    public boolean isOk() {
        return TextUtils.equals(code, HttpResponseCode.SUCCESS_CODE.code);
    }
}
