/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.plugin.ImagePlugin): "+" board entry that picks
 * pictures with PictureSelectorActivity and sends them with SendImageManager.
 */
package io.rong.imkit.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final int REQUEST_PERMISSION = 255;
    private static final int REQUEST_PICTURE = 23;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            extension.requestPermissionForPluginResult(permissions, REQUEST_PERMISSION, this);
        } else {
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), PictureSelectorActivity.class),
                    REQUEST_PICTURE, this);
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             String[] permissions, int[] grantResults) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            extension.startActivityForPluginResult(new Intent(fragment.getActivity(), PictureSelectorActivity.class),
                    REQUEST_PICTURE, this);
        } else {
            extension.showRequestPermissionFailedAlter(
                    PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }

    /**
     * Called by RongExtension whenever it starts an activity for this plugin, so that subclasses
     * which replace onClick still send into the right conversation.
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
            SendImageManager.getInstance().sendImages(mConversationType, mTargetId, uris,
                    data.getBooleanExtra(PictureSelectorActivity.EXTRA_SEND_ORIGIN, false));
        }
    }
}
