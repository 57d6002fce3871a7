/*
 * Drives one price row of the VIP screen: a month label, a price label and a button. createView
 * inflates the row into a given parent, adds it there and binds the holder, so each call appends
 * one more row. The setters return the holder for chaining.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class VipPriceViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.button1)
    Button mButton1;

    public VipPriceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public VipPriceViewHolder setButtonAction(Action1 action1) {
        // The button's click events go unchanged to action1, which receives neither the month nor
        // the price of this row.
        RxUtil.click(mButton1).subscribe(action1);
        return this;
    }

    public VipPriceViewHolder setButtonText(String text) {
        mButton1.setText(text);
        return this;
    }

    public VipPriceViewHolder setMonth(String text) {
        mText1.setText(text);
        return this;
    }

    public VipPriceViewHolder setPrice(String text) {
        mText2.setText(text);
        return this;
    }

    public static VipPriceViewHolder createView(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it. The addView below then adds it exactly once.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_price_layout, parent, false);
        parent.addView(view);
        VipPriceViewHolder holder = new VipPriceViewHolder(view);
        return holder;
    }
}
