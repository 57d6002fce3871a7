/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.model.Event): events IMKit posts on io.rong.eventbus. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class Event {

    /** Posted after connect (true) and logout (false). */
    public static class ConnectEvent {
        private final boolean isConnectSuccess;

        public ConnectEvent(boolean isConnectSuccess) {
            this.isConnectSuccess = isConnectSuccess;
        }

        public boolean getConnectStatus() {
            return isConnectSuccess;
        }
    }

    /** These messages are gone; lists showing them reload. */
    public static class MessageDeleteEvent {
        private final List<Integer> messageIds = new ArrayList<>();

        public MessageDeleteEvent(int... ids) {
            if (ids != null) {
                for (int id : ids) {
                    messageIds.add(id);
                }
            }
        }

        public List<Integer> getMessageIds() {
            return messageIds;
        }
    }

    /**
     * A conversation changed: a message was sent or received, it was read, set top, removed or
     * cleared. Lists showing it reload.
     */
    public static class ConversationChangedEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public ConversationChangedEvent(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
