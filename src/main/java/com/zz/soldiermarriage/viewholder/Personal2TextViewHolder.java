/*
 * Shows one title and content pair in a personal-info row. createView inflates the row into its
 * parent and adds it there, and the two setters write straight to the bound text views and return
 * this for chaining.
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

public class Personal2TextViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;

    public Personal2TextViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor sets mText1 and mText2 before any setter can use them.
        ButterKnife.bind(this, itemView);
    }

    public Personal2TextViewHolder setTitle(String title) {
        mText1.setText(title);
        return this;
    }


    public Personal2TextViewHolder setContent(String content) {
        mText2.setText(content);
        return this;
    }

    public static Personal2TextViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_info_2text_layout, viewGroup, false);
        viewGroup.addView(view);
        return new Personal2TextViewHolder(view);
    }
}
