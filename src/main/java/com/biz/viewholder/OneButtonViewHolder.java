/*
 * Inflates item_one_button_view_holder, appends it as the parent's last child and wraps it in a
 * holder. The resource-id createView turns the id into a string and hands off to the String
 * version, which sets the label and the click listener only after the view is in the parent.
 */
package com.biz.viewholder;

import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.http.R;

/**
 * One full-width button appended to a form (layout item_one_button_view_holder).
 */
public class OneButtonViewHolder extends CommonViewHolder {

    private final TextView mButton;

    public OneButtonViewHolder(View itemView) {
        super(itemView);
        // The inflated root itself is the button, so the layout's root must be a TextView or a
        // subclass such as Button, or this cast throws.
        mButton = (TextView) itemView;
    }

    public static OneButtonViewHolder createView(ViewGroup parent, @StringRes int text, View.OnClickListener onClick) {
        return createView(parent, parent.getContext().getString(text), onClick);
    }

    /**
     * Adds the button to parent (at the end) and returns its holder.
     */
    public static OneButtonViewHolder createView(ViewGroup parent, String text, View.OnClickListener onClick) {
        View view = inflater(parent, R.layout.item_one_button_view_holder);
        parent.addView(view);
        OneButtonViewHolder holder = new OneButtonViewHolder(view);
        holder.setText(text);
        holder.mButton.setOnClickListener(onClick);
        return holder;
    }

    public OneButtonViewHolder setText(String text) {
        mButton.setText(text);
        return this;
    }
}
