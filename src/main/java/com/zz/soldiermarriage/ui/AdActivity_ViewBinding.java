/*
 * Connects AdActivity's views and clicks to its layout. The constructor looks up the cover image,
 * skip bar and time label by id and stores them in the activity's fields. It routes cover and skip
 * clicks to clickCover and clickSkip through debouncing listeners. unbind reverses this and may be
 * called only once.
 */
package com.zz.soldiermarriage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View view2131296637;

  private View view2131296692;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'clickCover'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view2131296637 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCover(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'clickSkip'");
    target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.llSkip = null;
    target.tvTime = null;

    // Clearing the listeners means the views no longer reference the activity.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
  }
}
