/*
 * Shows text chat messages in a conversation list. newView inflates a message bubble and stores a
 * ViewHolder as the view's tag. bindView runs each time that view is reused: it picks the bubble
 * and text colour from the message direction, sets the text (50 ms later for texts over 500
 * characters) and installs a link-click handler. The holder's bound field records which message
 * the view shows now, so a delayed text set can tell whether the view was reused in the meantime.
 * The two-argument getContentSummary builds an emoji-converted summary of at most 100 characters;
 * the one-argument form always returns null.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sinata.hyy.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    private static final String TAG = "TextMessageItemProvider";

    /**
     * Kept as the view's tag; bound is compared by identity in the delayed text setter to detect a
     * view that was rebound.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        boolean longClick;
        UIMessage bound;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so no container layout parameters are applied to the root
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        ViewHolder holder = new ViewHolder();
        // bindView casts the tag straight back to ViewHolder, so every view it receives must have
        // come from newView.
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        // A null message or null content gives a null summary; longer content is cut to its first
        // 100 characters before emoji conversion, e.g. a 150-character text keeps characters 0 to
        // 99.
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, final UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // Recorded before any delayed work so that the posted runnable can compare against it.
        holder.bound = message;

        final AutoLinkTextView text = holder.message;

        // Sent messages get the right-side bubble with white text; all other directions get the
        // left-side bubble with dark grey text.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.mipmap.chatfrom_bg_right);
            text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.message.setBackgroundResource(R.mipmap.chatfrom_bg_left);
            text.setTextColor(Color.parseColor("#333333"));
        }

        if (message.getTextMessageContent() != null) {
            int size = message.getTextMessageContent().length();
            // long texts are set a little later so binding isn't held up
            if (v.getHandler() != null && size > 500) {
                v.getHandler().postDelayed(() -> {
                    // If the view was bound to another message within the 50 ms, this text is
                    // dropped so it cannot overwrite the newer one.
                    if (holder.bound == message) {
                        text.setText(message.getTextMessageContent());
                    }
                }, 50);
            } else {
                text.setText(message.getTextMessageContent());
            }
        }

        // The behaviour listener is asked first and the click listener only if there is none; a
        // true result from whichever was asked ends handling. Otherwise links starting with http
        // open through ACTION_VIEW, and anything else returns false.
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(linkUrl -> {
            boolean isHandled = false;
            RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            RongIM.ConversationClickListener listener2 = RongContext.getInstance().getConversationClickListener();
            if (listener != null) {
                isHandled = listener.onMessageLinkClick(v.getContext(), linkUrl);
            } else if (listener2 != null) {
                isHandled = listener2.onMessageLinkClick(v.getContext(), linkUrl, message.getMessage());
            }
            if ((listener != null || listener2 != null) && isHandled) {
                return true;
            }
            // Lower-casing is used only for the prefix test; the original string is parsed, so the
            // URL keeps its case.
            String str = linkUrl.toLowerCase();
            if (str.startsWith("http") || str.startsWith("https")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                v.getContext().startActivity(intent);
                return true;
            }
            return false;
        }));

        text.stripUnderlines();
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {

    }
}
