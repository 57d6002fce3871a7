/**
 * Stand-in for RongCloud IMLib 2.9.x (io.rong.imlib.RongIMClient). The IM server is this process:
 * conversations and messages are kept in memory, per connected user; nothing goes to a network.
 * connect() accepts any non-empty token; the connected user ("me") is the id of the current user
 * info set before connecting (RongIM.setCurrentUserInfo), or else the token itself. A message sent
 * to targetId X is stored in this user's conversation (type, X); a private one is also delivered to
 * user X's conversation with the sender, received and unread, for X's next connect. Contents travel
 * the way the wire would carry them: encode() to bytes, rebuilt by the @MessageTag class's (byte[])
 * constructor.
 * Callbacks are called at once, on the calling thread.
 *
 * For tests: simulateIncomingMessage(...) delivers a message from another user, getSentMessages()
 * lists what was sent (as the other side would decode it), reset() empties the server.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR("parameter error"),
        NOT_CONNECTED("not connected"),
        MESSAGE_TYPE_NOT_REGISTERED("message type not registered");

        private final String msg;

        ErrorCode(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token is empty. */
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: messages still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static OnReceiveMessageListener sReceiveListener;

    /** One conversation on the server. */
    private static class Record {
        Conversation.ConversationType type;
        String targetId;
        boolean listed;
        boolean top;
        int unread;
        final List<Message> messages = new ArrayList<>();
    }

    private final Map<String, Class<? extends MessageContent>> mTypes = new HashMap<>();
    /** user id → (conversation key → record). */
    private final Map<String, Map<String, Record>> mServer = new HashMap<>();
    private final List<Message> mSentLog = new ArrayList<>();
    private int mNextMessageId = 1;
    private String mCurrentUserId;
    private UserInfo mCurrentUserInfo;

    private RongIMClient() {
        registerType(TextMessage.class);
        registerType(ImageMessage.class);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    /** Makes a custom content class known, so it can be sent and received. */
    public static void registerMessageType(Class<? extends MessageContent> cls) {
        sInstance.registerType(cls);
    }

    private synchronized void registerType(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(cls.getName() + " has no @MessageTag");
        }
        mTypes.put(tag.value(), cls);
    }

    public static void connect(String token, ConnectCallback callback) {
        String userId;
        synchronized (sInstance) {
            if (TextUtils.isEmpty(token)) {
                userId = null;
            } else {
                userId = sInstance.mCurrentUserInfo != null && !TextUtils.isEmpty(sInstance.mCurrentUserInfo.getUserId())
                        ? sInstance.mCurrentUserInfo.getUserId() : token;
                sInstance.mCurrentUserId = userId;
            }
        }
        if (callback == null) {
            return;
        }
        if (userId == null) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(userId);
        }
    }

    public synchronized void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
    }

    /** The connected user's id, null while not connected. */
    public synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    /** Ends the connection; the server keeps this user's conversations for the next connect. */
    public synchronized void logout() {
        mCurrentUserId = null;
    }

    public Message sendMessage(Message message, String pushContent, String pushData,
                               IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        synchronized (this) {
            MessageContent content = message == null ? null : message.getContent();
            MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
            if (mCurrentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (tag == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                MessageContent wire = transmit(tag, content);
                if (wire == null) {
                    error = ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
                } else {
                    message.setSenderUserId(mCurrentUserId);
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    message.setSentTime(System.currentTimeMillis());
                    message.setMessageId(mNextMessageId++);
                    message.setSentStatus(Message.SentStatus.SENT);
                    Message stored = copy(message, wire);
                    mSentLog.add(stored);
                    if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                        Record record = record(message.getConversationType(), message.getTargetId());
                        record.listed = true;
                        record.messages.add(stored);
                        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                                && !message.getTargetId().equals(mCurrentUserId)) {
                            receive(records(message.getTargetId()), message.getConversationType(), mCurrentUserId,
                                    mCurrentUserId, wire, tag);
                        }
                    }
                }
            }
        }
        if (error != null) {
            if (message != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            if (callback != null) {
                callback.onError(message, error);
            }
        } else if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        return message;
    }

    /** Answers the stored message with this id, or null when there is none (any more). */
    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message found = null;
        synchronized (this) {
            for (Record record : records().values()) {
                for (Message message : record.messages) {
                    if (message.getMessageId() == messageId) {
                        found = message;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    /** Typing status only shows on the other side; there is no other side here. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String objectName) {
    }

    /** Up to {@code count} messages of the conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Record record = records().get(key(type, targetId));
            if (record != null) {
                for (int i = record.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    result.add(record.messages.get(i));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** Listed conversations of the given types (all types when none are given): top ones first, then newest. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            for (Record record : records().values()) {
                if (record.listed && matches(record, types)) {
                    Message latest = record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1);
                    result.add(Conversation.obtain(record.type, record.targetId, record.top, record.unread, latest));
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                if (a.getSentTime() != b.getSentTime()) {
                    return a.getSentTime() > b.getSentTime() ? -1 : 1;
                }
                return b.getLatestMessageId() - a.getLatestMessageId();
            }
        });
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    /** Unread messages of the listed conversations of these types (all types when none are given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int count = 0;
        synchronized (this) {
            for (Record record : records().values()) {
                if (record.listed && matches(record, types)) {
                    count += record.unread;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(count);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (this) {
            Record record = records().get(key(type, targetId));
            changed = record != null && record.unread > 0;
            if (record != null) {
                record.unread = 0;
            }
        }
        if (callback != null) {
            callback.onSuccess(changed);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = record(type, targetId);
            record.top = isTop;
            record.listed = true;
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Takes the conversation off the list (its messages stay until clearMessages). */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = records().get(key(type, targetId));
            if (record != null) {
                record.listed = false;
                record.top = false;
                record.unread = 0;
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = records().get(key(type, targetId));
            if (record != null) {
                record.messages.clear();
                record.unread = 0;
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    // ---- test side ------------------------------------------------------------------------

    /**
     * Test hook: user {@code senderUserId} sends {@code content} to the connected user in conversation
     * (type, targetId) — for a private chat targetId is the sender's id. The content is encoded and
     * decoded like a real delivery, stored when its type is persisted, counted unread when counted,
     * and handed to the receive listener (extension modules, then the UI and unread observers).
     * Returns the received message.
     */
    public Message simulateIncomingMessage(Conversation.ConversationType type, String targetId,
                                           String senderUserId, MessageContent content) {
        Message message;
        synchronized (this) {
            if (mCurrentUserId == null) {
                throw new IllegalStateException("no user connected");
            }
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            MessageContent wire = tag == null ? null : transmit(tag, content);
            if (wire == null) {
                throw new IllegalArgumentException("message type not registered: " + content.getClass().getName());
            }
            message = receive(records(), type, targetId, senderUserId, wire, tag);
        }
        OnReceiveMessageListener listener = sReceiveListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        return message;
    }

    /** Test hook: every message sent so far (all users), in order, with the content as the receiver decodes it. */
    public synchronized List<Message> getSentMessages() {
        return new ArrayList<>(mSentLog);
    }

    /** Test hook: empties the server (all users' conversations, the sent log) and disconnects. */
    public synchronized void reset() {
        mServer.clear();
        mSentLog.clear();
        mNextMessageId = 1;
        mCurrentUserId = null;
        mCurrentUserInfo = null;
    }

    // ---- internals ------------------------------------------------------------------------

    private Map<String, Record> records() {
        return mCurrentUserId == null ? Collections.<String, Record>emptyMap() : records(mCurrentUserId);
    }

    private Map<String, Record> records(String userId) {
        Map<String, Record> map = mServer.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            mServer.put(userId, map);
        }
        return map;
    }

    private Record record(Conversation.ConversationType type, String targetId) {
        return record(records(), type, targetId);
    }

    /**
     * The message as its receiver gets it: stored in the receiver's conversation (type, targetId)
     * when its type is persisted, and counted unread when counted.
     */
    private Message receive(Map<String, Record> receiver, Conversation.ConversationType type, String targetId,
                            String senderUserId, MessageContent content, MessageTag tag) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageId(mNextMessageId++);
        message.setSentStatus(Message.SentStatus.SENT);
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            Record record = record(receiver, type, targetId);
            record.listed = true;
            record.messages.add(message);
            if ((tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                record.unread++;
            }
        }
        return message;
    }

    private static Record record(Map<String, Record> map, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Record record = map.get(key);
        if (record == null) {
            record = new Record();
            record.type = type;
            record.targetId = targetId;
            map.put(key, record);
        }
        return record;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + "/" + targetId;
    }

    private static boolean matches(Record record, Conversation.ConversationType[] types) {
        return types == null || types.length == 0 || Arrays.asList(types).contains(record.type);
    }

    /** encode() → bytes → the registered class's (byte[]) constructor; null when that fails. */
    private MessageContent transmit(MessageTag tag, MessageContent content) {
        Class<? extends MessageContent> cls = mTypes.get(tag.value());
        if (cls == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = cls.getConstructor(byte[].class);
            return constructor.newInstance((Object) content.encode());
        } catch (Exception e) {
            return null;
        }
    }

    private static Message copy(Message message, MessageContent content) {
        Message copy = Message.obtain(message.getTargetId(), message.getConversationType(), content);
        copy.setMessageId(message.getMessageId());
        copy.setSenderUserId(message.getSenderUserId());
        copy.setMessageDirection(message.getMessageDirection());
        copy.setSentTime(message.getSentTime());
        copy.setSentStatus(message.getSentStatus());
        return copy;
    }
}
