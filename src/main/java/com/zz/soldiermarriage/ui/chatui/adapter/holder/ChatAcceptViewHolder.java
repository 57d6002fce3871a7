/*
 * Binds one received chat message into the item_chat_accept row. The constructor looks up every
 * child view once. setData then hides all content parts and reveals only those for the message
 * type: 1 text, 2 image, 3 voice, 4 gift, 5 image with address. Taps go back through the
 * ChatAdapter listener using the row's current data position. The avatar is the other party's URL,
 * which ChatAdapter supplies through setImage before any bind.
 */
package com.zz.soldiermarriage.ui.chatui.adapter.holder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChatAcceptViewHolder extends BaseViewHolder<MessageEntity> {

    TextView chatItemDate;//时间labe
    ImageView chatItemHeader;//头像
    GifTextView chatItemContentText;//文字内容

    ImageView chatItemContentImage;//图片内容
    RCRelativeLayout chatItemContentImageLayout;//图片布局
    ImageView chatItemVoice;//语音
    LinearLayout chatItemLayoutContent;//语音布局
    TextView chatItemVoiceTime;//语音时间长
    TextView mChatAddress;

    //礼物消息
    ImageView mGiftIcon;
    TextView mGiftTitle;
    TextView mSeeGift;
    RelativeLayout mChatItemContentGift;

    /**
     * Other party's avatar URL. It stays null until setImage is called.
     */
    String image;
    /**
     * click listener
     */
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Handler handler;

    /**
     * Inflates item_chat_accept into the parent and caches each child view, so setData does no
     * lookups on rebinding.
     */
    public ChatAcceptViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener listener, Handler handler) {
        super(parent, R.layout.item_chat_accept);
        chatItemDate = (TextView) itemView.findViewById(R.id.chat_item_date);
        chatItemHeader = (ImageView) itemView.findViewById(R.id.chat_item_header);
        chatItemContentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);

        chatItemContentImage = (ImageView) itemView.findViewById(R.id.chat_item_content_image);
        chatItemContentImageLayout = (RCRelativeLayout) itemView.findViewById(R.id.chat_item_content_image_layout);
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


    /**
     * setData reads this on every bind, so it must be set before the first bind. ChatAdapter calls
     * it right after construction.
     */
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void setData(final MessageEntity messageBean) {
        chatItemDate.setVisibility(View.VISIBLE);
        chatItemDate.setText(TimeUtil.formatMessageTime(messageBean.c_time));
        // The placeholder depends on sex: "1" gives the boy default, and any other value, null
        // included, gives the girl default.
        GlideImageLoader.getInstance().displayCircleImage(chatItemHeader.getContext(),image,chatItemHeader,"1".equals(messageBean.sex)? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl);

        // The listener is attached on every bind, and getDataPosition is read at click time, so a
        // recycled row reports the message it shows now.
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onHeaderClick(getDataPosition());
            }
        });

        // Hides every content part before branching, because a recycled holder may still show
        // parts of a different message type. A type outside 1 to 5 ends with only the date and
        // avatar visible.
        chatItemVoice.setVisibility(View.GONE);
        chatItemLayoutContent.setVisibility(View.GONE);
        chatItemContentText.setVisibility(View.GONE);
        chatItemVoiceTime.setVisibility(View.GONE);
        chatItemContentImageLayout.setVisibility(View.GONE);
        mChatItemContentGift.setVisibility(View.GONE);
        mChatAddress.setVisibility(View.GONE);

        // Text message: the content string goes into the text view inside the content layout.
        if(messageBean.type == 1){
            chatItemContentText.setText(messageBean.getContent());
            chatItemVoice.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.VISIBLE);
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentImageLayout.setVisibility(View.GONE);

        } else if (messageBean.type == 2) {
            chatItemVoice.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.GONE);

            chatItemContentImageLayout.setVisibility(View.VISIBLE);
            // A missing or failed image falls back to the same square default that shows while
            // loading.
            Glide.with(getContext()).load(messageBean.content).apply(RequestOptions.centerInsideTransform().placeholder(R.mipmap.ic_default_squre).error(R.mipmap.ic_default_squre)).into(chatItemContentImage);
            chatItemContentImageLayout.setOnClickListener(new View.OnClickListener() {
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
            // The gift title is a fixed received-gift phrase followed by messageBean.name.
            mGiftTitle.setText("对方送你1个"+messageBean.name);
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
            // Replaces any listener left on this layout by an earlier type-2 bind, so tapping this
            // image reports no onImageClick.
            chatItemContentImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
