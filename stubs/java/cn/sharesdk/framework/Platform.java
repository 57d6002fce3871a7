/**
 * Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in platform. The sign-in service is not
 * rebuilt: authorize() fails unless a test has set an account for the platform with
 * ShareSDK.setTestAccount. The result is posted to the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final String mName;
    private PlatformActionListener mListener;
    private PlatformDb mDb = new PlatformDb(null, null, null);

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * The account of the last successful authorization (empty fields before one).
     */
    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformDb account = ShareSDK.getTestAccount(mName);
                if (account != null) {
                    mDb = account;
                    if (mListener != null) {
                        mListener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                    }
                } else if (mListener != null) {
                    mListener.onError(Platform.this, ACTION_AUTHORIZING, new Throwable("授权失败"));
                }
            }
        });
    }
}
