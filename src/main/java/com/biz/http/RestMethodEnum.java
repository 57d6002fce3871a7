package com.biz.http;

/**
 * HTTP method of a BaseRequest. POST sends the body map as a form, GET as the query string.
 */
public enum RestMethodEnum {
    POST,
    GET
}
