/*
 * Holds a share-binding type, expected to be one of the three string constants.
 */
package com.zz.soldiermarriage.entity;

public class BindShareEntity {

    public static final String TYPE_WECHAT = "WEIXIN";
    public static final String TYPE_QQ = "QQ";
    public static final String TYPE_SINA = "SINA_WEIBO";

    public String type;
}
