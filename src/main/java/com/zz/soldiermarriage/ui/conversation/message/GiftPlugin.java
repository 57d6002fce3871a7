/*
 * Adds a gift button to the chat input panel. The button opens SelectGiftFragment inside
 * FragmentParentActivity for the current chat partner. The returned gift name, image and price
 * become an RCGiftMessage, which is sent through ImRongHelper. onClick must run first because it
 * caches the conversation type and target id that onActivityResult sends to.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.biz.base.FragmentParentActivity;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.message.gift.SelectGiftFragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import rx.Observer;

public class GiftPlugin  implements IPluginModule{
    RongExtension mExtension;
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.mipmap.gift);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        mExtension=extension;
        conversationType=extension.getConversationType();
        targetId=extension.getTargetId();

        Intent intent = new Intent(fragment.getContext(),FragmentParentActivity.class);
        // The extras name the fragment to host, mark that the screen was opened from a chat, and
        // pass the target id as the user whose chat it is.
        intent.putExtra("KEY_FRAGMENT", SelectGiftFragment.class);
        intent.putExtra("form", "form_chat");
        intent.putExtra("userId", targetId);
        // 26 is the request code; the extension routes the result back to onActivityResult on this
        // plugin.
        mExtension.startActivityForPluginResult(intent,26,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues only when the result code is RESULT_OK or 26, the same value used as the
        // request code above; any other result is ignored.
        if (resultCode != Activity.RESULT_OK&&resultCode !=26) {
            return ;
        }
        String img = data.getStringExtra("img");
        // The price defaults to 0 when the extra is missing, and the first argument is an empty
        // string.
        RCGiftMessage giftMessage=RCGiftMessage.obtain("", data.getStringExtra("name"), img,data.getDoubleExtra("price",0));

        ImRongHelper
                .getInstance()
                .sendMessage(targetId, conversationType, giftMessage, "有人赠送您一个礼物", "有人赠送您一个礼物", new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });

    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物";
    }
}
