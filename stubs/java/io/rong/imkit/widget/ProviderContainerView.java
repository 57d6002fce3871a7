/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.ProviderContainerView): holds the view of
 * one item provider. inflate(provider) makes that provider's view once (provider.newView) and shows
 * it, keeping the views of providers shown before for reuse.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

public class ProviderContainerView extends FrameLayout {
    private final Map<Class<?>, View> mViews = new HashMap<>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View view = mViews.get(provider.getClass());
        if (view == null) {
            view = provider.newView(getContext(), this);
            mViews.put(provider.getClass(), view);
        }
        if (getChildCount() != 1 || getChildAt(0) != view) {
            removeAllViews();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            addView(view, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
