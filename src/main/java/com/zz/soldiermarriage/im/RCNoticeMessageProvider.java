/*
 * Renders RCNoticeMessage items in the chat list as a single centered text line with no portrait,
 * and supplies their plain-text summary. newView inflates the row and stores a ViewHolder in the
 * view's tag. bindView later reads that tag back to set the text, so the rows it binds must have
 * been created by newView.
 */
package com.zz.soldiermarriage.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sinata.hyy.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RCNoticeMessage.class, hide = true, centerInHorizontal = true,
        showPortrait = false, showSummaryWithName = false)
public class RCNoticeMessageProvider extends IContainerItemProvider.MessageProvider<RCNoticeMessage> {

    @Override
    public void bindView(View v, int position, RCNoticeMessage content, UIMessage message) {
        // Relies on the tag set in newView; a view without it would make holder null here.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.contentView.setText(getMsgContent(content, message.getMessage()));
    }


    @Override
    public Spannable getContentSummary(RCNoticeMessage data) {
        // A null message yields a null summary instead of an exception.
        if (data == null) {
            return null;
        }

        return new SpannableString(data.getContent());
    }

    public Spannable getContentSummary1(RCNoticeMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, RCNoticeMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, RCNoticeMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        ViewHolder holder = new ViewHolder();
        // The inflated layout's root is cast straight to TextView, so that layout's root element
        // must be a TextView.
        holder.contentView = (TextView) view;
        view.setTag(holder);

        return view;
    }

    private class ViewHolder {
        TextView contentView;
    }

    /**
     * The display text is just the message content, which is empty when none was set.
     */
    private String getMsgContent(RCNoticeMessage content, Message message) {

        return content.getContent();
    }


}
