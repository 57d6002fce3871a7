/** Stand-in for ShareSDK (cn.sharesdk.framework): result of a Platform action such as authorize(). */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}
