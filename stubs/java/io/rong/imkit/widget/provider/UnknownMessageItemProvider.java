/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.provider): draws contents no provider is registered for. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Shows the fixed unknown-message string for any content, both in the row, cast to a TextView, and
 * as the list summary.
 */
@ProviderTag(messageContent = MessageContent.class, centerInHorizontal = true, showPortrait = false)
public class UnknownMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, group, false);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v).setText(R.string.rc_message_unknown);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(RongContext.getInstance().getString(R.string.rc_message_unknown));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
