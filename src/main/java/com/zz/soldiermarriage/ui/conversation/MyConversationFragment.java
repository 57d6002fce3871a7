/*
 * Shows one conversation as a message list above an input bar. onCreateView reads the type and
 * target id from the host activity's intent URI and builds both views in code. onViewCreated
 * attaches the adapter and the RongExtension and registers for events. Each resume and each
 * matching change event runs loadMessages, which replaces the adapter's rows with the latest
 * messages and scrolls to the newest. onDestroyView undoes the registration, and activity and
 * permission results are passed on to the extension.
 */
package com.zz.soldiermarriage.ui.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zz.soldiermarriage.ui.conversation.adapter.MessageListAdapter;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 会话界面：消息列表（onResolveAdapter 提供的适配器）+ 底部输入栏 RongExtension。
 * 会话由宿主 Activity 的 intent data 给出：rong://&lt;包名&gt;/conversation/&lt;类型名&gt;?targetId=..&amp;title=..
 * 打开期间会话的新消息自动显示并标为已读。
 */
public class MyConversationFragment extends Fragment {
    /**
     * Upper bound on how many of the latest messages one load asks for; older ones are not shown.
     */
    private static final int MESSAGE_COUNT = 200;

    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;
    protected RecyclerView mRecyclerView;
    protected RongExtension mRongExtension;
    protected MessageListAdapter mAdapter;

    /**
     * Supplies the adapter that shows this conversation's messages.
     */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            // Without a URI the type stays null and becomes PRIVATE below, and mTargetId stays
            // null, which makes loadMessages return at once.
            mConversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            mTargetId = uri.getQueryParameter("targetId");
        }
        if (mConversationType == null) {
            mConversationType = Conversation.ConversationType.PRIVATE;
        }

        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView = new RecyclerView(context);
        // Height 0 with weight 1 gives the list all the height left over by the input bar, which
        // is sized to its content.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRongExtension = new RongExtension(context);
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list against the input bar instead of at the top.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = onResolveAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRongExtension.setFragment(this);
        mRongExtension.setConversation(mConversationType, mTargetId);
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration and the event methods run only while the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    /**
     * Reloads the messages (oldest first, hidden types left out) and, while shown, marks them read.
     */
    private void loadMessages() {
        if (mAdapter == null || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(mConversationType, mTargetId, MESSAGE_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // The adapter is cleared and refilled on every load, so repeated events never
                // duplicate rows.
                mAdapter.clear();
                // Walking from the last index adds the returned messages in reverse order, giving
                // the oldest at the top and the newest last.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Message message = messages.get(i);
                    // Messages whose provider tag says hide are skipped; a content type with no
                    // tag is shown.
                    ProviderTag tag = RongContext.getInstance().getMessageProviderTag(message.getContent().getClass());
                    if (tag == null || !tag.hide()) {
                        mAdapter.add(UIMessage.obtain(message));
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getItemCount() > 0) {
                    // Scrolling to the last index shows the newest message; with 3 rows that is
                    // position 2.
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The read mark is set when the request is made, not when it returns. It is set only while
        // the fragment is resumed, so events received in the background reload without clearing
        // unread counts.
        if (isResumed()) {
            RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        // Only changes to this conversation reload; the type and the target id must both match.
        if (event.getConversationType() == mConversationType && TextUtils.equals(event.getTargetId(), mTargetId)) {
            loadMessages();
        }
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        // Any deletion reloads, whatever conversation it came from.
        loadMessages();
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (mAdapter != null) {
            // Rebinding every row looks up the sender info again for the portraits.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The extension takes the requests of its own plugins; all others go to the default
        // handling.
        if (!mRongExtension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mRongExtension.onDestroy();
        super.onDestroyView();
    }
}
