package com.zz.soldiermarriage.ui.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.base.BaseActivity;
import com.sinata.hyy.R;

import io.rong.imlib.model.Conversation;

/**
 * 会话界面的宿主：标题为对方昵称，内容为 ConversationFragmentEx。
 * 会话由 intent data 给出：rong://&lt;包名&gt;/conversation/&lt;类型名&gt;?targetId=..&amp;title=..
 */
public class ConversationActivity extends BaseActivity {

    public static void start(Context context, Conversation.ConversationType type, String targetId, String title) {
        // The type name becomes the last path segment, and targetId and title become query
        // parameters; a null title is sent as an empty string.
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.setData(uri);
        // Required when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_layout);
        Uri uri = getIntent().getData();
        if (mToolbar != null && uri != null) {
            // The toolbar title comes from the URI query, not from an intent extra, so callers
            // must go through start or build the same URI.
            mToolbar.setTitle(uri.getQueryParameter("title"));
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, new ConversationFragmentEx())
                    .commit();
        }
    }
}
