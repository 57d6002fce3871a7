/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.fragment.ConversationListFragment): the list of
 * the connected user's conversations. setUri(rong://<pkg>/conversationlist?private=false&...) names
 * the types shown and whether each is gathered into one row ("true"). The view is a ListView
 * (R.id.rc_list) with an empty view, fed by the adapter the subclass's onResolveAdapter returns; it
 * reloads on resume, on connect and on every conversation change. While not connected it stays
 * empty unless isShowWithoutConnected is set.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on a row does nothing in this stub because no item-click listener is set, whereas IMKit's
 * list fragment opens the tapped conversation.
 */
public abstract class ConversationListFragment extends Fragment implements AdapterView.OnItemLongClickListener {
    /** Types shown → gathered into one row. */
    private final Map<Conversation.ConversationType, Boolean> mTypes = new LinkedHashMap<>();
    private boolean isShowWithoutConnected = false;
    private ListView mList;
    private ConversationListAdapter mAdapter;

    public void setUri(Uri uri) {
        mTypes.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String value = uri.getQueryParameter(type.getName());
            if (value != null) {
                mTypes.put(type, "true".equalsIgnoreCase(value));
            }
        }
    }

    public boolean getGatherState(Conversation.ConversationType type) {
        Boolean gathered = mTypes.get(type);
        return gathered != null && gathered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        mList = (ListView) view.findViewById(R.id.rc_list);
        mList.setEmptyView(view.findViewById(R.id.rc_conversation_list_empty_layout));
        mAdapter = onResolveAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mList.setOnItemLongClickListener(this);
        return view;
    }

    public abstract ConversationListAdapter onResolveAdapter(Context context);

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public void onEventMainThread(Event.ConnectEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        loadConversations();
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadConversations() {
        if (mAdapter == null) {
            return;
        }
        if (RongIMClient.getInstance().getCurrentUserId() == null && !isShowWithoutConnected) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        Conversation.ConversationType[] types = mTypes.keySet().toArray(new Conversation.ConversationType[0]);
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                Map<Conversation.ConversationType, UIConversation> gathered = new LinkedHashMap<>();
                for (Conversation conversation : conversations) {
                    Conversation.ConversationType type = conversation.getConversationType();
                    if (!getGatherState(type)) {
                        rows.add(UIConversation.obtain(conversation, false));
                    } else if (gathered.containsKey(type)) {
                        gathered.get(type).gather(conversation);
                    } else {
                        UIConversation row = UIConversation.obtain(conversation, true);
                        gathered.put(type, row);
                        rows.add(row);
                    }
                }
                mAdapter.clear();
                for (UIConversation row : rows) {
                    mAdapter.add(row);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types);
    }
}
