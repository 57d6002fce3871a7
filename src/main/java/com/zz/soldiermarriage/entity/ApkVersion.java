package com.zz.soldiermarriage.entity;

/**
 * Answer of Circle/getAppVersion (type 2, Android), posted to LoginViewModel.version; MainActivity
 * offers the download when versionCode is above the installed one.
 */
public class ApkVersion {
    public int versionCode; //最新版本号
    public String versionName; //版本名称
    public String url; //安装包下载地址
    public String content; //更新说明
}
