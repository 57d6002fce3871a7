/*
 * Binds one message the user sent into the item_chat_send row. It follows the same pattern as the
 * received holder: cache child views, hide every content part, then reveal the parts for message
 * type 1 to 5. It also shows a progress bar or a failure icon from the message's send state. The
 * avatar comes from the message itself (getHeader) rather than from the adapter. Clicks go to the
 * ChatAdapter listener, which is given the data position at click time.
 */
package com.zz.soldiermarriage.ui.chatui.adapter.holder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.ui.chatui.adapter.ChatAdapter;
import com.zz.soldiermarriage.ui.chatui.widget.GifTextView;
import com.zz.soldiermarriage.ui.chatui.widget.RCRelativeLayout;
import com.zz.soldiermarriage.utils.GlideImageLoader;

public class ChatSendViewHolder extends BaseViewHolder<MessageEntity> {

    TextView chatItemDate;
    ImageView chatItemHeader;
    GifTextView chatItemContentText;

    ImageView chatItemContentImage;
    RCRelativeLayout chatItemContentImageLayout;
    /**
     * Failure marker that shows only while the send state is 4.
     */
    ImageView chatItemFail;
    /**
     * Progress indicator that shows only while the send state is 3.
     */
    ProgressBar chatItemProgress;
    ImageView chatItemVoice;
    LinearLayout chatItemLayoutContent;
    TextView chatItemVoiceTime;

    //礼物消息
    ImageView mGiftIcon;
    TextView mGiftTitle;
    TextView mSeeGift;
    RelativeLayout mChatItemContentGift;
    TextView mChatAddress;

    /**
     * click listener
     */
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Handler handler;

    /**
     * Inflates item_chat_send and caches its child views once, so rebinding a recycled row does no
     * lookups.
     */
    public ChatSendViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener listener, Handler handler) {
        super(parent, R.layout.item_chat_send);

        chatItemDate = (TextView) itemView.findViewById(R.id.chat_item_date);
        chatItemHeader = (ImageView) itemView.findViewById(R.id.chat_item_header);
        chatItemContentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);

        chatItemContentImage = (ImageView) itemView.findViewById(R.id.chat_item_content_image);
        chatItemContentImageLayout = (RCRelativeLayout) itemView.findViewById(R.id.chat_item_content_image_layout);
        chatItemFail = (ImageView) itemView.findViewById(R.id.chat_item_fail);
        chatItemProgress = (ProgressBar) itemView.findViewById(R.id.chat_item_progress);
        chatItemVoice = (ImageView) itemView.findViewById(R.id.chat_item_voice);
        chatItemLayoutContent = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
        chatItemVoiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);
        mChatAddress = (TextView) itemView.findViewById(R.id.chat_address);

        //礼物消息
        mGiftIcon = (ImageView) itemView.findViewById(R.id.giftIcon);
        mGiftTitle = (TextView) itemView.findViewById(R.id.giftTitle);
        mSeeGift = (TextView) itemView.findViewById(R.id.seeGift);
        mChatItemContentGift = (RelativeLayout) itemView.findViewById(R.id.chat_item_content_gift);

        onItemClickListener = listener;
        this.handler = handler;
    }

    @Override
    public void setData(final MessageEntity messageBean) {

        chatItemDate.setVisibility(View.VISIBLE);
        chatItemDate.setText(TimeUtil.formatMessageTime(messageBean.c_time));

        // The sender's avatar comes from each message, and no default image is passed here.
        GlideImageLoader.getInstance().displayCircleImage(chatItemHeader.getContext(),messageBean.getHeader(),chatItemHeader);
        // getDataPosition is read when the tap happens, so a recycled row reports the message it
        // currently shows.
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onHeaderClick(getDataPosition());
            }
        });

        // Resets every content part to hidden first, because the recycled row may still show a
        // different message type. A type outside 1 to 5 leaves only the date and avatar.
        chatItemVoice.setVisibility(View.GONE);
        chatItemLayoutContent.setVisibility(View.GONE);
        chatItemContentText.setVisibility(View.GONE);
        chatItemVoiceTime.setVisibility(View.GONE);
        chatItemContentImageLayout.setVisibility(View.GONE);
        mChatItemContentGift.setVisibility(View.GONE);
        mChatAddress.setVisibility(View.GONE);

        // Text message: shows the content string inside the content layout.
        if(messageBean.type == 1){
            chatItemContentText.setText(messageBean.getContent());
            chatItemVoice.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.VISIBLE);
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentImageLayout.setVisibility(View.GONE);
            mChatItemContentGift.setVisibility(View.GONE);

        } else if (messageBean.type == 2) {
            chatItemVoice.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.GONE);

            mChatItemContentGift.setVisibility(View.GONE);
            chatItemContentImageLayout.setVisibility(View.VISIBLE);
            // The placeholder and the error image are the same square default.
            Glide.with(getContext()).load(messageBean.content).apply(RequestOptions.centerInsideTransform().placeholder(R.mipmap.ic_default_squre).error(R.mipmap.ic_default_squre)).into(chatItemContentImage);

            // Unlike the received holder, the tap target here is the image view itself, not its
            // surrounding layout.
            chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onImageClick(chatItemContentImage,getDataPosition());
                }
            });

        } else if(messageBean.type == 3){
            chatItemVoice.setVisibility(View.VISIBLE);
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chatItemContentText.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.VISIBLE);
            chatItemContentImageLayout.setVisibility(View.GONE);
            mChatItemContentGift.setVisibility(View.GONE);
            chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onVoiceClick(chatItemVoice,getDataPosition());
                }
            });
        } else if (messageBean.type == 4){
            mChatItemContentGift.setVisibility(View.VISIBLE);

            chatItemVoice.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chatItemContentText.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.VISIBLE);
            chatItemContentImageLayout.setVisibility(View.GONE);

            GlideImageLoader.getInstance().displayImage(chatItemContentText.getContext(),messageBean.img,mGiftIcon);
            // The title is a fixed sent-gift phrase followed by the gift name.
            mGiftTitle.setText("你送出"+messageBean.name);
            mSeeGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onGiftClick(chatItemVoice,getDataPosition());
                }
            });
        } else if(messageBean.type == 5){
            chatItemVoice.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.GONE);
            chatItemContentImageLayout.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(messageBean.img).apply(RequestOptions.centerInsideTransform().placeholder(R.mipmap.ic_default_squre).error(R.mipmap.ic_default_squre)).into(chatItemContentImage);
            mChatAddress.setText(messageBean.content);
            mChatAddress.setVisibility(View.VISIBLE);
            // Clears the image listener that a previous type-2 bind may have left, since type 2
            // attaches its listener to this view.
            chatItemContentImage.setOnClickListener(null);
            // The layout also gets a listener that does nothing, which replaces any earlier one.
            chatItemContentImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // The send state decides the status marker: 3 shows progress, 4 shows the failure icon,
        // and 5 hides both. Any other value leaves both as the previous bind set them.
        switch (messageBean.getSendState()) {
            // sending
            case 3:
                chatItemProgress.setVisibility(View.VISIBLE);
                chatItemFail.setVisibility(View.GONE);
                break;
            // failed
            case 4:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.VISIBLE);
                break;
            // sent
            case 5:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.GONE);
                break;
        }
    }
}
