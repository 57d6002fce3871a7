/*
 * Generic page payload: counters, a page-size string, an optional top entity and the item list.
 */
package com.biz.http;

import com.biz.entity.OtherCircleTopEntity;

import java.util.List;

public class BasePaging<T> {

    public int is_read;

    public int getCount;

    public int sendCount;

    public String pageSize;

    public OtherCircleTopEntity top;

    public List<T> list;

}
