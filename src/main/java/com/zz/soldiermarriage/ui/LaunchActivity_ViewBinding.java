/*
 * Binds LaunchActivity's two buttons, consent text view and image view by id, using the window's
 * decor view when no source view is given. Each lookup requires the view to exist with the
 * expected type. unbind clears the four fields and the target reference; calling it a second time
 * throws IllegalStateException.
 */
package com.zz.soldiermarriage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
        target.mButton2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButton2'", Button.class);
        // The text id is taken from com.biz.http.R, as in the @BindView on mText.
        target.mText = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text, "field 'mText'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButton1 = null;
        target.mButton2 = null;
        target.mText = null;
        target.imageView = null;
    }
}
