/*
 * Builds the chat message list. It picks a received-message or sent-message holder from each
 * MessageEntity's view type. The adapter holds the click listener, a shared Handler and the other
 * party's avatar URL, and passes them to each holder when it is created. The listener therefore
 * has to be registered before rows are created. Holders built earlier keep the listener they were
 * given.
 */
package com.zz.soldiermarriage.ui.chatui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.ui.chatui.adapter.holder.ChatAcceptViewHolder;
import com.zz.soldiermarriage.ui.chatui.adapter.holder.ChatSendViewHolder;

public class ChatAdapter extends RecyclerArrayAdapter<MessageEntity>{

    private onItemClickListener onItemClickListener;
    /**
     * One Handler instance is shared by every holder this adapter creates.
     */
    public  Handler handler = new Handler();
    /**
     * Avatar URL of the other party, given only to received-message holders.
     */
    private String image;

    public ChatAdapter(Context context,String image) {
        super(context);
        this.image = image;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<MessageEntity> holder = null;
        // View type 1 gives a received holder and 2 gives a sent holder. Any other value leaves
        // holder null.
        switch (viewType) {
            // received message
            case 1:
                holder = new ChatAcceptViewHolder(parent, onItemClickListener, handler);
                ((ChatAcceptViewHolder)holder).setImage(image);
                break;
            // sent message
            case 2:
                holder = new ChatSendViewHolder(parent,onItemClickListener, handler);
                break;
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // The row kind comes from the entity itself, so each MessageEntity decides whether it
        // renders as received (1) or sent (2).
        return getAllData().get(position).getViewType();
    }

    /**
     * Stores the listener only for holders created afterwards, because each holder copies the
     * reference in its constructor.
     */
    public void addItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static interface onItemClickListener {
        void onHeaderClick(int position);
        void onGiftClick(ImageView icon,int position);
        void onVoiceClick(ImageView icon,int position);
        void onImageClick(View imageView,int position);
    }
}
