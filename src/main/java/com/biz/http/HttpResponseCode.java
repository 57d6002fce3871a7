/*
 * Enumerates response codes with messages; each numeric code is stored as its decimal string, so
 * -1 becomes "-1".
 */
package com.biz.http;

public enum HttpResponseCode {

    SUCCESS_CODE(0, "请求成功"),
    NO_DATA_CODE(1, "暂无数据"),
    FAILURE_CODE(-1, "请求失败"),
    NON_TERMINAL_USER(10009, "终端用户未启用."),
    SERVER_ERROR_CODE_EXT(500, "服务器异常"),
    URL_NOT_FOUND_ERROR_CODE(404, "地址不可访问");


    public String code;
    public String msg;

    HttpResponseCode(int code, String msg) {
        this.code = String.valueOf(code);
        this.msg = msg;
    }


}
