/*
 * Wraps a single-text row whose layout root is the TextView itself, so the holder keeps the root
 * view as its only field. Two factories inflate against a parent and add the result to it; the
 * third inflates without a parent and leaves adding the view to the caller. The setters return
 * this for chaining.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class OneTextViewHolder extends CommonViewHolder {
    TextView mTextView;

    public OneTextViewHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the item view is not a TextView.
        mTextView = (TextView) itemView;
    }

    public static OneTextViewHolder createView(ViewGroup viewGroup, String s) {
        // Inflating with the parent but attachToRoot false gives the view the parent's layout
        // params before it is added two lines below.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_one_text_layout, viewGroup, false);
        textView.setText(s);
        viewGroup.addView(textView);
        return new OneTextViewHolder(textView);
    }

    public static OneTextViewHolder createViewCenter(ViewGroup viewGroup, String s) {
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_one_center_text_layout, viewGroup, false);
        textView.setText(s);
        viewGroup.addView(textView);
        return new OneTextViewHolder(textView);
    }

    public static OneTextViewHolder createViewCenterWithoutParent(Context context, String s) {
        // With a null root the view gets no layout params from a parent, and it is not added
        // anywhere.
        TextView textView = (TextView) View.inflate(context, R.layout.item_one_center_text_layout2, null);
        textView.setText(s);
        return new OneTextViewHolder(textView);
    }

    public OneTextViewHolder setTextSize(float size) {
        // The size is read as scaled pixels, so 14 gives 14sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public OneTextViewHolder setTextColor(int color) {
        mTextView.setTextColor(color);
        return this;
    }

    public OneTextViewHolder setPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // The arguments arrive as left, right, top, bottom and are passed on in View's left, top,
        // right, bottom order.
        mTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public OneTextViewHolder setPaddingWithDp(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // Same argument order as setPadding, with each value passed through Utils.dip2px first.
        mTextView.setPadding(Utils.dip2px(paddingLeft), Utils.dip2px(paddingTop), Utils.dip2px(paddingRight), Utils.dip2px(paddingBottom));
        return this;
    }
}
