/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.plugin.ImagePlugin): "+" board entry that picks
 * pictures with PictureSelectorActivity and sends them with SendImageManager. The app's subclass
 * gives the icon, the title and the click (permissions, then the picker); this part sends what the
 * picker returns.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;

import java.util.List;

public abstract class ImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    /**
     * Called by RongExtension whenever it starts an activity for this plugin, so that the picked
     * pictures go into the conversation the picker was opened from.
     */
    public void setCurrentConversation(Conversation.ConversationType type, String targetId) {
        mConversationType = type;
        mTargetId = targetId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = data.getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_PICTURES);
        if (uris != null && !uris.isEmpty()) {
            SendImageManager.getInstance().sendImages(mConversationType, mTargetId, uris, false);
        }
    }
}
