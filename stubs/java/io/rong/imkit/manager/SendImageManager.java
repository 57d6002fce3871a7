/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.manager.SendImageManager): sends picked pictures as image messages. */
package io.rong.imkit.manager;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class SendImageManager {
    private static final SendImageManager sInstance = new SendImageManager();

    public static SendImageManager getInstance() {
        return sInstance;
    }

    /**
     * One ImageMessage per non-null Uri, in order. isFull (the original rather than a smaller copy)
     * changes nothing: the picture travels as its Uri.
     */
    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> uris, boolean isFull) {
        for (Uri uri : uris) {
            if (uri != null) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, ImageMessage.obtain(uri)), null, null, null);
            }
        }
    }
}
