/** Stand-in for ShareSDK (cn.sharesdk.framework): the account a Platform holds after authorization. */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String mUserId;
    private final String mUserName;
    private final String mUserIcon;

    PlatformDb(String userId, String userName, String userIcon) {
        mUserId = userId;
        mUserName = userName;
        mUserIcon = userIcon;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
