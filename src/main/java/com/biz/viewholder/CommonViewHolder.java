package com.biz.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.util.Utils;

/**
 * Base of the row holders that screens add to a LinearLayout themselves (createView(parent, ...)
 * in the subclasses). The setters return the holder so calls can be chained; subclasses override
 * them covariantly to keep their own type.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Value given to setRequired.
     */
    protected int required;

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Margins of itemView in dp; needs margin layout params (e.g. inside a LinearLayout).
     */
    public CommonViewHolder setMarginsWithDP(float left, float top, float right, float bottom) {
        Utils.setMarginsWithDP(itemView, left, top, right, bottom);
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public CommonViewHolder setVisibility(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    /**
     * The activity itemView belongs to, or null when its context is not one.
     */
    protected Activity getActivity() {
        Context context = itemView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(itemView.getContext(), resId);
    }

    /**
     * Inflates the layout with parent's layout params but does not attach it.
     */
    public static View inflater(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
