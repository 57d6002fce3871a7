package com.biz.base;

/**
 * An error a ViewModel hands to its screen: the backend code (as a decimal string, may be null)
 * and the message to show.
 */
public class RestErrorInfo {

    public String code;
    public String message;

    public RestErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
