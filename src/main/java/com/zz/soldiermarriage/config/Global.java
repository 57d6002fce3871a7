/*
 * Keeps process-wide state in static fields: an IP string, a security-tips object and the latest
 * AMap location, each with a plain getter and setter and no locking. The user profile is not kept
 * in memory. getUser and setUser convert it to and from JSON through the LocationCache singleton.
 */
package com.zz.soldiermarriage.config;

import com.amap.api.location.AMapLocation;
import com.biz.http.LocationCache;
import com.biz.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.login.SecurityTipsEntity;

public class Global {
	public static String ip;
	public static SecurityTipsEntity securityTipsEntity;
	public static AMapLocation mAMapLocation;

	public static void setSecurityTipsEntity(SecurityTipsEntity entity) {
		securityTipsEntity = entity;
	}

	public static SecurityTipsEntity getSecurityTipsEntity() {
		return securityTipsEntity;
	}
	public static String getIp() {
		return ip;
	}

	public static void setIp(String mIp) {
	    ip = mIp;
	}
	/**
	 * 缓存AMapLocation信息
	 */
	public static AMapLocation getAMapLocation() {
		return mAMapLocation;
	}

	public static void setAMapLocation(AMapLocation aMapLocation) {
		mAMapLocation = aMapLocation;
	}

	/**
	 * Parses the stored JSON again on every call, so each call returns a new object. When parsing
	 * yields null, it returns an empty UserEntity, so callers never receive null.
	 */
	public static UserEntity getUser() {
		UserEntity userInfo = GsonUtil.fromJson(LocationCache.getInstance().getUserInfo(), new TypeToken<UserEntity>() {
		}.getType());
		return userInfo == null ? new UserEntity() : userInfo;
	}

	/**
	 * Replaces the whole stored JSON string. Edits made to an object from getUser are kept only
	 * after that object is passed back here.
	 */
	public static void setUser(UserEntity user) {
		String userInfo = GsonUtil.toJson(user);
		LocationCache.getInstance().seteUserInfo(userInfo);
	}
}
