/*
 * Builds a section title row: createView inflates the title layout, appends it to the parent,
 * binds the single TextView and sets its text.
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

public class MyInfoSettingTitleViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;

    public MyInfoSettingTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * color is a color resource id, not a colour value; zero or a negative number leaves the
     * background untouched, so setBackgroundColor(0) changes nothing.
     */
    public MyInfoSettingTitleViewHolder setBackgroundColor(int color) {
        if (color > 0) {
            mText1.setBackgroundColor(mText1.getResources().getColor(color));
        }
        return this;
    }

    public static MyInfoSettingTitleViewHolder createView(ViewGroup parent, String text) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_title_layout, parent, false);
        parent.addView(v);
        MyInfoSettingTitleViewHolder holder = new MyInfoSettingTitleViewHolder(v);
        holder.mText1.setText(text);
        return holder;
    }
}
