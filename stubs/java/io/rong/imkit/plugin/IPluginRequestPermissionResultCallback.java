/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.plugin): a plugin that asked for permissions through RongExtension. */
package io.rong.imkit.plugin;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    /** requestCode: the plugin's own code. Returns true when handled. */
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
