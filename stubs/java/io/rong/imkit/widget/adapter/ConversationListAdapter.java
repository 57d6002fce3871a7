/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.adapter.ConversationListAdapter): the
 * ListAdapter of ConversationListFragment, one UIConversation per row. getView makes a row with
 * newView (once per recycled view) and fills it with bindView; the rows are the subclass's (the
 * app's adapter draws its own row and keeps its own portrait listener).
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public abstract class ConversationListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIConversation> mList = new ArrayList<>();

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

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View v, int position, UIConversation data);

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

    /** The subclass's rows call the listener. */
    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
    }
}
