package com.biz.http;

/**
 * Paged response: the same envelope whose data is a BasePaging (list, pageSize, ...).
 */
public class ResponseListJson<T> extends ResponseJson<BasePaging<T>> {
}
