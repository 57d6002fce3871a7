/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.utilities.PermissionCheckUtil): runtime permission checks and the "please allow" text. */
package io.rong.imkit.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionCheckUtil {

    /** True when every permission is granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** e.g. "需要开启以下权限：相机、存储" for the permissions whose grant result is not GRANTED. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                names.add(nameOf(context, permissions[i]));
            }
        }
        StringBuilder text = new StringBuilder(context.getString(R.string.rc_permission_grant_needed));
        int i = 0;
        for (String name : names) {
            text.append(i++ == 0 ? "" : "、").append(name);
        }
        return text.toString();
    }

    private static String nameOf(Context context, String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return context.getString(R.string.rc_permission_camera);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return context.getString(R.string.rc_permission_storage);
        }
        return permission.substring(permission.lastIndexOf('.') + 1);
    }
}
