package com.zz.soldiermarriage.ui.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sinata.download.utils.Logger;
import com.sinata.hyy.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Conversation list adapter that uses its own item layout with an unread badge, and sends clicks
 * and long clicks to the portrait listener.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    private Context mContext;

    public ConversationListAdapterEx(Context context) {
        super(context);
        mContext = context;
    }



    @Override
    public View newView(Context context, int position, ViewGroup group) {

        View localView = LayoutInflater.from(mContext).inflate(R.layout.rc_item_conversation_ex, group, false);
        ViewHolder holder = new ViewHolder(localView);
        // The holder is stored as the view tag. bindView casts getTag back to ViewHolder, so bound
        // views must come from newView.
        localView.setTag(holder);

        return localView;
    }

    @Override
    public void bindView(View v, final int position, final UIConversation data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (data != null) {

            // The provider is chosen by conversation type name. With none registered, the row is
            // left unbound.
            IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
            if (provider == null) {
                Logger.e("ConversationListAdapter", "provider is null");
                return;
            }

            provider.bindView(holder.contentView.inflate(provider), position, data);


            if (data.isTop()) {
                holder.layout.setBackgroundResource(R.drawable.rc_item_top_list_selector);
            } else {
                holder.layout.setBackgroundResource(R.drawable.rc_item_list_selector);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a check, so setOnPortraitItemClick must be
                    // called before any row can be clicked.
                    mOnPortraitItemClick.onPortraitItemClick(v, data);
                }
            });

            holder.layout.setOnLongClickListener(view -> {
                mOnPortraitItemClick.onPortraitItemLongClick(view, data);
                // Returning false leaves the long click unconsumed.
                return false;
            });

            if (data.getUnReadMessageCount() > 0) {
                // Counts above 99 are capped in the badge. For example, 150 shows "99+" and 42
                // shows "42".
                if (data.getUnReadMessageCount() > 99) {
                    holder.rightUnReadView.setText("99+");
                } else
                    holder.rightUnReadView.setText(Integer.toString(data.getUnReadMessageCount()));
                holder.rightUnReadView.setVisibility(View.VISIBLE);


            } else {
                holder.rightUnReadView.setVisibility(View.GONE);
            }

            // 阅后即焚消息可能已被删除，查不到时通知移除
            MessageContent messageContent = data.getMessageContent();
            if (messageContent != null && messageContent.isDestruct()) {
                // The lookup is asynchronous. A null result means the latest message no longer
                // exists, and a delete event is posted with its id. Errors are ignored.
                RongIMClient.getInstance().getMessage(data.getLatestMessageId(), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        if (message == null) {
                            EventBus.getDefault().post(new Event.MessageDeleteEvent(data.getLatestMessageId()));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }


        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private OnPortraitItemClick mOnPortraitItemClick = null;

    @Override
    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        super.setOnPortraitItemClick(listener);
        mOnPortraitItemClick = listener;
    }

    private class ViewHolder {
        private final View layout;
        private final TextView rightUnReadView;
        private final ProviderContainerView contentView;

        ViewHolder(View container) {
            layout = container.findViewById(R.id.rc_item_conversation);
            rightUnReadView = (TextView) container.findViewById(R.id.tv_unread);
            contentView = (ProviderContainerView) container.findViewById(R.id.rc_content);
        }
    }

}
