/*
 * Replaces the default image plugin's icon, title and click handling. A click checks the storage
 * and camera permissions, then either asks for them or opens the picture selector for a result. It
 * also caches the current conversation on each click.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sinata.hyy.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

public class MImagePlugin extends ImagePlugin {
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return  ContextCompat.getDrawable(context, R.mipmap.chat_photo);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType=extension.getConversationType();
        targetId=extension.getTargetId();
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        // Missing permissions are requested with request code 255, and the answer comes back in
        // onRequestPermissionResult. Otherwise the selector opens with request code 23 and the
        // extra type set to 2.
        if (!PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        } else {
            Intent intent2 = new Intent(currentFragment.getActivity(), PictureSelectorActivity.class);
            intent2.putExtra("type", 2);
            extension.startActivityForPluginResult(intent2, 23, this);
        }

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the permissions instead of reading grantResults. It opens the selector with
        // request code 23 when all permissions are held, and otherwise shows the failure alert
        // built from grantResults.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Intent intent = new Intent(fragment.getActivity(), PictureSelectorActivity.class);
            extension.startActivityForPluginResult(intent, 23, this);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }

        return true;


    }

    @Override
    public String obtainTitle(Context context) {
        return "相册";
    }
}
