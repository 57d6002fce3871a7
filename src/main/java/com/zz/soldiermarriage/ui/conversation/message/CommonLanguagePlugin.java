/*
 * Adds a button to the chat input panel that opens a bottom sheet of preset phrases and sends the
 * tapped phrase as a text message. onClick caches the conversation type and target id from the
 * extension, then calls showListMsgDialog to build the dialog. Each row's click handler reads
 * those cached fields, so onClick must set them before any row is tapped. Picking a row sends the
 * message and closes the dialog.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.biz.base.BaseActivity;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Constants;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class CommonLanguagePlugin implements IPluginModule {
    private Uri mUri;
    RongExtension mExtension;
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.msg_txt);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        mExtension = extension;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();


        // The host activity is cast to BaseActivity, so this button works only inside activities
        // of that type. Any other host throws ClassCastException.
        showListMsgDialog((BaseActivity) fragment.getActivity(), Constants.getMessageList());
    }

    public TDialog showListMsgDialog(BaseActivity context, List<String> list) {
        // A one-element array lets the row click lambdas reach the dialog, which is assigned only
        // after the builder chain that creates those lambdas finishes.
        TDialog[] dialog = new TDialog[1];
        // The dialog sits at the bottom, spans the full screen width and closes on an outside tap.
        // Taps on the cancel view and on the list view also dismiss it, through the view click
        // listener.
        dialog[0] = new TDialog.Builder(context.getSupportFragmentManager())
                .setLayoutRes(com.biz.http.R.layout.dialog_list_msg_layout)//dialog布局
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(context, 1f)
                .setCancelableOutside(true)

                .setOnBindViewListener(viewHolder -> {
                    RecyclerView recyclerView = viewHolder.getView(R.id.list);
                    recyclerView.setNestedScrollingEnabled(false);
                    HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                            .colorResId(R.color.color_divider).size(1).showLastDivider().build();
                    recyclerView.addItemDecoration(divider);
                    CommonAdapter adapter = new CommonAdapter(com.biz.http.R.layout.item_1_text_layout, (helper, item) -> {
                        helper.setText(R.id.title, (String) item);
                        RxUtil.click(helper.itemView).subscribe(aVoid -> {
                            TextMessage text = TextMessage.obtain((String) item);
                            // Mention info from RongMentionManager is attached only when it is
                            // non-null; otherwise the message goes out without it.
                            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                            if (mentionedInfo != null) {
                                text.setMentionedInfo(mentionedInfo);
                            }
                            Message message = Message.obtain(targetId, conversationType, text);
                            // The message is sent with no push content, no push data and no
                            // callback, so a failed send is not reported here.
                            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
                            dialog[0].dismiss();
                        });


                    });
                    recyclerView.setAdapter(adapter);
                    // The phrases are set after the adapter is attached, and the binder above
                    // renders each one.
                    adapter.setNewData(list);
                })
                .addOnClickListener(com.biz.http.R.id.cancel, R.id.list)
                .setOnViewClickListener((viewHolder, view, tDialog) -> tDialog.dismiss())
                .create()
                .show();
        // Returns the dialog that show() produced at the end of the chain above.
        return dialog[0];
    }

    @Override
    public String obtainTitle(Context context) {
        return "常用短语";
    }

    /**
     * This plugin starts nothing for a result, so there is nothing to handle here.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
