/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.RongIM): the app's entry to IM. init() sets up
 * IMKit (providers, stock extension module) as a fresh process would; connection and storage are
 * RongIMClient's (in this process, see there). Every change to a conversation is posted on
 * io.rong.eventbus as Event.ConversationChangedEvent and reported to the unread observers.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static final Map<IUnReadMessageObserver, Conversation.ConversationType[]> sUnreadObservers = new ConcurrentHashMap<>();

    public interface UserInfoProvider {
        /** The user's info, or null (then answer later with refreshUserInfoCache). */
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        /** Returns true when the link click was handled. */
        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConversationClickListener {
        /** Returns true when the link click was handled. */
        boolean onMessageLinkClick(Context context, String link, Message message);
    }

    public interface ConversationListBehaviorListener {
        /** Returns true when the long click was handled. */
        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /** Sets up IMKit; the connection starts closed. */
    public static void init(Context context, String appKey) {
        RongContext.init(context);
        RongContext rongContext = RongContext.getInstance();
        PrivateConversationProvider conversationProvider = new PrivateConversationProvider();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            rongContext.registerConversationTemplate(type.getName(), conversationProvider);
        }
        rongContext.registerMessageTemplate(new UnknownMessageItemProvider());
        rongContext.registerMessageTemplate(new ImageMessageItemProvider());
        RongUserInfoManager.getInstance().clear();
        RongExtensionManager.getInstance().init(appKey);
        sUnreadObservers.clear();
        RongIMClient.getInstance().logout();
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                module.onReceivedMessage(message);
            }
            changed(message.getConversationType(), message.getTargetId());
            return false;
        });
    }

    /** Connects the current user (see RongIMClient.connect); on success the extension modules hear onConnect. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // IMKit's RongIM.connect returns the RongIMClient instance; this stub's connect returns
        // nothing.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }

            @Override
            public void onSuccess(String userId) {
                for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                    module.onConnect(token);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                EventBus.getDefault().post(new Event.ConnectEvent());
                notifyUnreadObservers();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /** Disconnects and stops pushes for this user. */
    public void logout() {
        RongIMClient.getInstance().logout();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDisconnect();
        }
        EventBus.getDefault().post(new Event.ConnectEvent());
        notifyUnreadObservers();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    /** The user who connects next (its id becomes "me"); also cached as a known user. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
        if (userInfo != null) {
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /** Called at once and then whenever the unread total of these types (all when none) may have changed. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        sUnreadObservers.put(observer, types);
        notifyUnreadObserver(observer, types);
    }

    public Message sendMessage(Message message, String pushContent, String pushData,
                               IRongCallback.ISendMessageCallback callback) {
        Message result = RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        if (result != null && result.getSentStatus() == Message.SentStatus.SENT) {
            changed(result.getConversationType(), result.getTargetId());
        }
        return result;
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
        // The change is posted at once, whatever the call's outcome; IMKit posts its own
        // Event.ConversationTopEvent, and only from the success callback.
        changed(type, targetId);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
        // Posted at once whatever the outcome, whereas IMKit posts Event.ConversationRemoveEvent
        // from the success callback.
        changed(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
        // Posted at once whatever the outcome, whereas IMKit posts Event.MessagesClearEvent from
        // the success callback.
        changed(type, targetId);
    }

    /** Marks the conversation read; posts a change only when it had unread messages. */
    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hadUnread) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                if (hadUnread) {
                    // IMKit posts Event.ConversationUnreadEvent here instead of the change event
                    // this stub sends.
                    changed(type, targetId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private static void changed(Conversation.ConversationType type, String targetId) {
        EventBus.getDefault().post(new Event.ConversationChangedEvent(type, targetId));
        notifyUnreadObservers();
    }

    private static void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : sUnreadObservers.entrySet()) {
            notifyUnreadObserver(entry.getKey(), entry.getValue());
        }
    }

    private static void notifyUnreadObserver(final IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                observer.onCountChanged(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types);
    }
}
