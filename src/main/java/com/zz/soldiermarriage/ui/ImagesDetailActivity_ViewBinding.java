/*
 * Binds the three TextView fields of ImagesDetailActivity to their layout views by id, and
 * releases them again. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind nulls
 * the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.zz.soldiermarriage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class ImagesDetailActivity_ViewBinding implements Unbinder {
    private ImagesDetailActivity target;

    @UiThread
    public ImagesDetailActivity_ViewBinding(ImagesDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagesDetailActivity_ViewBinding(ImagesDetailActivity target, View source) {
        this.target = target;

        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        // The text2 id comes from com.biz.http.R, matching the @BindView on mText2.
        target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagesDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText1 = null;
        target.mText2 = null;
        target.mText3 = null;
    }
}
