/*
 * Puts the app's own MessageListAdapter in place on the conversation screen, building a new
 * instance on each onResolveAdapter call.
 */
package com.zz.soldiermarriage.ui.conversation;

import android.content.Context;

import com.zz.soldiermarriage.ui.conversation.adapter.MessageListAdapter;

public class ConversationFragmentEx extends MyConversationFragment {
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        MessageListAdapter adapter = new MessageListAdapter(context);
        return adapter;
    }
}
