/*
 * Wraps the RongIM library for the app as a singleton holding the application context. initRongIm
 * sets up message types, display templates, input-bar extensions, the user-info provider and an
 * unread-count observer; loginIM connects with the login token; sendMessage and getUnreadMsgCount
 * turn library callbacks into rx Observer calls or EventBus MessageUnreadEvent posts. Unread
 * counts reach subscribers both from the observer registered in initRongIm and from the explicit
 * query after a successful login. Profiles of other users are fetched in the background and pushed
 * into RongIM's cache, so the provider answers them with null at first.
 */
package com.zz.soldiermarriage.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MessageUnreadEvent;
import com.zz.soldiermarriage.ui.conversation.ConversationActivity;
import com.zz.soldiermarriage.ui.conversation.message.RCGiftMessage;
import com.zz.soldiermarriage.ui.conversation.message.TextMessageItemProvider;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 融云IM封装：初始化、登录（UserEntity.token）、打开会话、发送消息、未读数、用户信息
 */
public class ImRongHelper {
    /**
     * Replaced by each init call; getInstance creates it on first use if init was never called.
     */
    private static ImRongHelper sInstance;

    private final Context mContext;
    /** 正在向服务器查询资料的用户id，避免重复请求 */
    private final Set<String> mLoadingUsers = Collections.synchronizedSet(new HashSet<String>());

    private ImRongHelper(Context context) {
        // Prefers the application context so the helper does not keep an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        sInstance = new ImRongHelper(context);
    }

    public static ImRongHelper getInstance() {
        if (sInstance == null) {
            init(App.getAppContext());
        }
        return sInstance;
    }

    /**
     * 初始化融云：注册自定义消息及其显示模板、输入栏扩展（图片、拍摄、常用短语、礼物），
     * 用户信息提供者，以及未读数变化的通知
     */
    public void initRongIm() {
        RongIM.init(mContext, "YOUR_RONG_APP_KEY");
        // Custom message classes are registered so received messages of those types can be
        // decoded; the templates give each a display in the conversation screen.
        RongIM.registerMessageType(RCNoticeMessage.class);
        RongIM.registerMessageType(RCGiftMessage.class);
        RongIM.registerMessageTemplate(new TextMessageItemProvider());
        RongIM.registerMessageTemplate(new RCNoticeMessageProvider());
        RongIM.registerMessageTemplate(new RCGiftMessage.GiftMessageProvider());

        // 去掉默认扩展（默认图片插件），换成：SampleExtensionModule（只保留表情）+ CustomExtensionModule（四个插件）
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            // Compares exact classes, not instanceof, so only a module of precisely that class is
            // removed and subclasses stay registered.
            if (module.getClass() == DefaultExtensionModule.class) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionModule());
        RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());

        // The true flag asks RongIM to cache the info this provider returns.
        RongIM.setUserInfoProvider(this::getUserInfo, true);
        // 未读总数变化（收到消息、已读、删除会话、登录/退出）时发出 MessageUnreadEvent
        RongIM.getInstance().addUnReadMessageCountChangedObserver(count -> EventBus.getDefault().post(new MessageUnreadEvent(count)));
    }

    /**
     * 用户信息：自己的来自本地登录信息，其他人的向服务器查询（Recommend/userDetail），
     * 查到后刷新缓存；extra 为会员等级（grade）
     */
    private UserInfo getUserInfo(String userId) {
        UserEntity me = Global.getUser();
        // The user's own info is answered at once from the stored login data.
        if (TextUtils.equals(userId, me.getUserid())) {
            return toUserInfo(userId, me);
        }
        // add returns false while a request for this id is running, so repeated asks send one
        // request; the id is removed on success or error, so a later ask can retry.
        if (mLoadingUsers.add(userId)) {
            RecommendModel.userDetail(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        mLoadingUsers.remove(userId);
                        // Only a successful answer with data refreshes the cache; other answers
                        // leave the user unresolved until asked again.
                        if (json != null && json.isOk() && json.data != null) {
                            RongIM.getInstance().refreshUserInfoCache(toUserInfo(userId, json.data));
                        }
                    }, throwable -> mLoadingUsers.remove(userId));
        }
        // Null tells RongIM the info is not known yet; the cache refresh above supplies it later.
        return null;
    }

    private static UserInfo toUserInfo(String userId, UserEntity entity) {
        UserInfo info = new UserInfo(userId, entity.nickname,
                TextUtils.isEmpty(entity.photo_s) ? null : Uri.parse(entity.photo_s));
        info.setExtra(entity.grade);
        return info;
    }

    /**
     * 登录IM，成功后刷新未读数
     */
    public void loginIM(String userId, String token) {
        // Only a successful connect triggers the unread query; token and connection errors are not
        // acted on here.
        loginIM(userId, token, new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean success) {
                if (success) {
                    getUnreadMsgCount();
                }
            }
        });
    }

    /**
     * 登录IM：userId 为当前用户，token 为登录返回的 UserEntity.token；
     * onNext(true) 成功，onNext(false) token 无效，onError 连接失败
     */
    public void loginIM(String userId, String token, Observer<Boolean> observer) {
        UserEntity me = Global.getUser();
        // Set before connecting; when the id is not the stored user, only the id is known.
        RongIM.getInstance().setCurrentUserInfo(TextUtils.equals(userId, me.getUserid())
                ? toUserInfo(userId, me) : new UserInfo(userId, null, null));
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token arrives as onNext(false) rather than an error, so callers can
                // tell it apart from a connection failure.
                observer.onNext(false);
                observer.onCompleted();
            }

            @Override
            public void onSuccess(String s) {
                observer.onNext(true);
                observer.onCompleted();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Connection errors become an IllegalStateException carrying the library's
                // message; onCompleted is not called after it.
                observer.onError(new IllegalStateException(errorCode.getMessage()));
            }
        });
    }

    /**
     * 查询未读消息总数，以 MessageUnreadEvent 发出
     */
    public void getUnreadMsgCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null count is reported as 0.
                EventBus.getDefault().post(new MessageUnreadEvent(count == null ? 0 : count));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 打开与 targetId 的会话界面，title 为对方昵称
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extra) {
        ConversationActivity.start(context, type, targetId, title);
    }

    public void sendMessage(String targetId, Conversation.ConversationType type, MessageContent content,
                            String pushContent, String pushData, Observer<Boolean> observer) {
        Message message = Message.obtain(targetId, type, content);
        // pushContent and pushData are what the receiver's push notification shows and carries
        // when the app is not in the foreground.
        RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                observer.onNext(true);
                observer.onCompleted();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A send failure reaches the observer as onError, with no onNext.
                observer.onError(new IllegalStateException(errorCode.getMessage()));
            }
        });
    }

    /**
     * 退出登录：断开IM，不再接收推送（未读数随之变为0）
     */
    public void loginOut() {
        RongIM.getInstance().logout();
    }
}
