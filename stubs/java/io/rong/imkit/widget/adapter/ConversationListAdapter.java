/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.adapter.ConversationListAdapter): the
 * ListAdapter of ConversationListFragment, one UIConversation per row. getView makes a row with
 * newView (once per recycled view) and fills it with bindView; the stock row shows the conversation
 * provider's view and the unread count.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIConversation> mList = new ArrayList<>();
    private OnPortraitItemClick mOnPortraitItemClick;

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);

        boolean onPortraitItemLongClick(View v, UIConversation data);
    }

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        ProviderContainerView container = (ProviderContainerView) v.findViewById(R.id.rc_content);
        provider.bindView(container.inflate(provider), position, data);
        TextView unread = (TextView) v.findViewById(R.id.rc_unread_message);
        int count = data.getUnReadMessageCount();
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        v.setBackgroundResource(data.isTop() ? R.drawable.rc_item_top_list_selector : R.drawable.rc_item_list_selector);
        View portrait = v.findViewById(R.id.rc_conversation_portrait);
        if (portrait != null) {
            portrait.setOnClickListener(view -> {
                if (mOnPortraitItemClick != null) {
                    mOnPortraitItemClick.onPortraitItemClick(view, data);
                }
            });
            portrait.setOnLongClickListener(view -> mOnPortraitItemClick != null && mOnPortraitItemClick.onPortraitItemLongClick(view, data));
        }
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    /** Ignores positions outside the list (e.g. -1 from a failed find). */
    public void remove(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public void clear() {
        mList.clear();
    }

    /** Position of the gathered row of this type, or -1. */
    public int findGatheredItem(Conversation.ConversationType type) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation item = mList.get(i);
            if (item.getConversationGatherState() && item.getConversationType() == type) {
                return i;
            }
        }
        return -1;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        mOnPortraitItemClick = listener;
    }
}
