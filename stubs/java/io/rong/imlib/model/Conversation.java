/** Stand-in for RongCloud IMLib 2.9.x (io.rong.imlib.model): a conversation as listed (a snapshot). */
package io.rong.imlib.model;

public class Conversation {

    /**
     * The library's ConversationType also has further types, such as DISCUSSION and CHATROOM, and
     * each carries an int from getValue(); this stub keeps five types with names only.
     */
    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group"),
        SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** Lower-case name, used as URI path segment and query key. */
        public String getName() {
            return name;
        }

        /** The type whose getName() is {@code name}, or null. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private boolean isTop;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private int latestMessageId;
    private long sentTime;

    public static Conversation obtain(ConversationType type, String targetId, boolean isTop, int unread,
                                      Message latest) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        conversation.isTop = isTop;
        conversation.unreadMessageCount = unread;
        if (latest != null) {
            conversation.latestMessage = latest.getContent();
            conversation.latestMessageId = latest.getMessageId();
            conversation.sentTime = latest.getSentTime();
        }
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return isTop;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Content of the latest stored message, null after clearMessages. */
    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
