/*
 * Binds each UIMessage row of a conversation: a time header, the sender's portrait on the left or
 * right, and the message body drawn by the provider registered for its content class.
 * onBindViewHolder reads that provider's ProviderTag to choose centring and portraits. It loads
 * the portrait from the cached user info with Glide and routes click and long click back to the
 * provider. The rows themselves are stored by BaseMessageAdapter.
 */
package com.zz.soldiermarriage.ui.conversation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sinata.hyy.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Messages of one conversation. Each row shows the message through the provider registered for its
 * content type (RongContext.getMessageTemplate): sent ones on the right with my portrait, received
 * ones on the left with the sender's, notices centred. The time shows above a row when more than
 * five minutes passed since the previous message.
 */
public class MessageListAdapter extends BaseMessageAdapter<UIMessage> {
    /**
     * Five minutes in milliseconds, 300000, the same unit as the sent times it is compared with.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public long getItemId(int position) {
        UIMessage item = getItem(position);
        // The message id serves as the stable id; a missing item gets NO_ID.
        return item == null ? RecyclerView.NO_ID : item.getMessageId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rc_item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final UIMessage data = getItem(position);
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        // No provider means no tag. A provider class without the annotation also yields null,
        // which counts as showing the portrait and not centring.
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);

        UIMessage previous = position > 0 ? getItem(position - 1) : null;
        // The first row always shows its time. The comparison is strict: with the previous message
        // at 10:00:00, one at 10:05:00 (300000 ms later) hides its time and one at 10:05:01 shows
        // it.
        if (previous == null || data.getSentTime() - previous.getSentTime() > TIME_GAP) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(data.getSentTime())));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        boolean center = tag != null && tag.centerInHorizontal();
        // Portraits need a provider and a row that is not centred; the tag can still turn them off
        // through showPortrait.
        boolean portrait = provider != null && !center && (tag == null || tag.showPortrait());
        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        holder.left.setVisibility(portrait && !send ? View.VISIBLE : View.GONE);
        holder.right.setVisibility(portrait && send ? View.VISIBLE : View.GONE);
        if (portrait) {
            // A user who is not cached yet loads null, so Glide shows the default portrait.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
            Glide.with(mContext)
                    .load(userInfo != null ? userInfo.getPortraitUri() : null)
                    .apply(new RequestOptions().placeholder(R.drawable.rc_default_portrait)
                            .error(R.drawable.rc_default_portrait).circleCrop())
                    .into(send ? holder.right : holder.left);
        }

        // Content without a registered provider leaves only the time visible in the row.
        holder.content.setVisibility(provider == null ? View.GONE : View.VISIBLE);
        if (provider == null) {
            return;
        }
        // The container inflates the provider's view into this row's content area, and the
        // provider then fills it for this message.
        final View content = holder.content.inflate(provider);
        provider.bindView(content, position, data);
        // The listeners keep the position and message from bind time. The long click returns true,
        // so it does not also count as a click.
        final int pos = position;
        content.setOnClickListener(v -> provider.onItemClick(v, pos, data.getContent(), data));
        content.setOnLongClickListener(v -> {
            provider.onItemLongClick(v, pos, data.getContent(), data);
            return true;
        });
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final LinearLayout layout;
        final ImageView left;
        final ImageView right;
        final ProviderContainerView content;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.rc_time);
            layout = (LinearLayout) itemView.findViewById(R.id.rc_layout);
            left = (ImageView) itemView.findViewById(R.id.rc_left);
            right = (ImageView) itemView.findViewById(R.id.rc_right);
            content = (ProviderContainerView) itemView.findViewById(R.id.rc_content);
        }
    }
}
