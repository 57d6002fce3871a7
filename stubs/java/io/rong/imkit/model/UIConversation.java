/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.model.UIConversation): a row of the conversation
 * list. A gathered row stands for all conversations of one type (summed unread, newest content).
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike IMKit's UIConversation, this row holds no title, portrait, draft or sent status, only
 * type, target, top flag, unread count, latest content and its id, and time.
 */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private int unReadMessageCount;
    private MessageContent messageContent;
    private int latestMessageId;
    private long time;
    private boolean gathered;

    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.isTop = conversation.isTop();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.messageContent = conversation.getLatestMessage();
        ui.latestMessageId = conversation.getLatestMessageId();
        ui.time = conversation.getSentTime();
        ui.gathered = gathered;
        return ui;
    }

    /** Folds another conversation of the same type into this gathered row. */
    public void gather(Conversation conversation) {
        unReadMessageCount += conversation.getUnreadMessageCount();
        isTop = isTop || conversation.isTop();
        if (conversation.getSentTime() > time) {
            targetId = conversation.getTargetId();
            messageContent = conversation.getLatestMessage();
            latestMessageId = conversation.getLatestMessageId();
            time = conversation.getSentTime();
        }
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public long getUIConversationTime() {
        return time;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }
}
