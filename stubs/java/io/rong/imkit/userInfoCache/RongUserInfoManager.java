/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.userInfoCache.RongUserInfoManager): users'
 * names and portraits, cached in memory, asked of the app's UserInfoProvider on a miss. A provider
 * that answers null now may answer later through RongIM.refreshUserInfoCache, which posts the
 * UserInfo on io.rong.eventbus so lists redraw.
 */
package io.rong.imkit.userInfoCache;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> mCache = new HashMap<>();
    private RongIM.UserInfoProvider mProvider;

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    /** The app asks for caching (isCacheUserInfo true): what the provider answers is kept. */
    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        mProvider = provider;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = mCache.get(userId);
            if (cached != null) {
                return cached;
            }
            provider = mProvider;
        }
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                mCache.put(userId, info);
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            mCache.put(info.getUserId(), info);
        }
        EventBus.getDefault().post(info);
    }

    /** RongIM.init: a new process knows nobody yet. */
    public synchronized void clear() {
        mCache.clear();
        mProvider = null;
    }
}
