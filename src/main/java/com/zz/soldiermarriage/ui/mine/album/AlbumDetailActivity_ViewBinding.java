/*
 * Binds the detail screen's two text views and its bottom layout to the activity's fields. Each
 * view is looked up in the given root view, and the lookup fails if an id is missing or has the
 * wrong type; unbind nulls the fields again.
 */
package com.zz.soldiermarriage.ui.mine.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
	private AlbumDetailActivity target;

	@UiThread
	public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
		// Without an explicit root, the window's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
		this.target = target;

		target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
		target.mText2 = Utils.findRequiredViewAsType(source, com.biz.http.R.id.text2, "field 'mText2'", TextView.class);
		target.mButtomLayout = Utils.findRequiredViewAsType(source, R.id.buttomLayout, "field 'mButtomLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AlbumDetailActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mText1 = null;
		target.mText2 = null;
		target.mButtomLayout = null;
	}
}
