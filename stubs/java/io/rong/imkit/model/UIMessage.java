/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.model.UIMessage): a message as the message list shows it. */
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Unlike IMKit's UIMessage, this holds no sent status or progress, and emoji in a TextMessage stay
 * plain characters rather than image spans.
 */
public class UIMessage {
    private final Message message;
    private SpannableStringBuilder textMessageContent;

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    private UIMessage(Message message) {
        this.message = message;
        if (message.getContent() instanceof TextMessage) {
            String text = ((TextMessage) message.getContent()).getContent();
            textMessageContent = new SpannableStringBuilder(AndroidEmoji.ensure(text == null ? "" : text));
        }
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    /** The text of a TextMessage (emoji applied), null for other contents. */
    public SpannableStringBuilder getTextMessageContent() {
        return textMessageContent;
    }
}
