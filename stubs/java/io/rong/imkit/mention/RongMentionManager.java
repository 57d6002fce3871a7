/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.mention.RongMentionManager). @-mentions are
 * picked in group chats; the app has private chats only, so the input never holds a mention.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager sInstance = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return sInstance;
    }

    /** The mentions typed into the input since the last send: none. */
    public MentionedInfo onSendButtonClick() {
        return null;
    }
}
