/**
 * Stand-in for ShareSDK (cn.sharesdk.framework): hands out the sign-in platforms. Sign-in fails
 * unless a test sets an account with setTestAccount.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, PlatformDb> sTestAccounts = new HashMap<>();

    private ShareSDK() {
    }

    /**
     * The platform of that name (only Wechat.NAME is known), or null.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }

    /**
     * For tests only: the account that authorize() on the named platform answers with. A null
     * userId removes it again, so authorization fails.
     */
    public static synchronized void setTestAccount(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            sTestAccounts.remove(platformName);
        } else {
            sTestAccounts.put(platformName, new PlatformDb(userId, userName, userIcon));
        }
    }

    static synchronized PlatformDb getTestAccount(String platformName) {
        return sTestAccounts.get(platformName);
    }
}
