/*
 * A row of two text views, inflated and attached by createView and filled through chained setText1
 * and setText2 calls.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class TwoTextViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;

    @BindView(com.biz.http.R.id.text2)
    TextView mText2;

    public TwoTextViewHolder setText1(String text1) {
        // Passes the string through unchanged, with no empty check; the fields are bound in the
        // constructor, so these setters work right after construction.
        mText1.setText(text1);
        return this;
    }

    public TwoTextViewHolder setText2(String text2) {
        mText2.setText(text2);
        return this;
    }

    public TwoTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static TwoTextViewHolder createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_text_layout, parent, false);
        // The view is attached to the parent before the holder binds it.
        parent.addView(view);
        return new TwoTextViewHolder(view);
    }
}
