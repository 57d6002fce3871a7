/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.model.Event): events IMKit posts on io.rong.eventbus. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    /** Posted after connect and after logout. */
    public static class ConnectEvent {
    }

    /** These messages are gone; lists showing them reload (whichever messages they were). */
    public static class MessageDeleteEvent {
        public MessageDeleteEvent(int... messageIds) {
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
