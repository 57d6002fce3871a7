/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.plugin.IPluginModule): one entry of the input bar's "+" board. */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** fragment: the conversation fragment hosting the extension. */
    void onClick(Fragment fragment, RongExtension extension);

    /** The result of RongExtension.startActivityForPluginResult, with the plugin's own request code. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
