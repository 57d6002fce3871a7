/*
 * A row of three buttons. createView inflates it into the parent, attaches it and labels the
 * buttons from the three strings in order. Each setButtonNAction hooks a click action to one
 * button.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

/**
 * ThreeButton
 * item_3_button_layout.xml
 */

public class ThreeButtonViewHolder extends CommonViewHolder {
    @BindView(R.id.btn1)
    Button mBtn1;
    @BindView(R.id.btn2)
    Button mBtn2;
    @BindView(R.id.btn3)
    Button mBtn3;

    public ThreeButtonViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, itemView);
    }

    public static ThreeButtonViewHolder createView(ViewGroup parent, String text1, String text2, String text3) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_3_button_layout, parent, false);
        parent.addView(view);

        ThreeButtonViewHolder holder = new ThreeButtonViewHolder(view);
        // text1 to text3 go to btn1 to btn3 in order; a null string leaves that button blank.
        holder.mBtn1.setText(text1);
        holder.mBtn2.setText(text2);
        holder.mBtn3.setText(text3);

        return holder;
    }

    /**
     * Each button setter subscribes one action to clicks on its button and returns this for
     * chaining.
     */
    public ThreeButtonViewHolder setButton1Action(Action1 action1) {
        RxUtil.click(mBtn1).subscribe(action1);
        return this;
    }

    public ThreeButtonViewHolder setButton2Action(Action1 action1) {
        RxUtil.click(mBtn2).subscribe(action1);
        return this;
    }

    public ThreeButtonViewHolder setButton3Action(Action1 action1) {
        RxUtil.click(mBtn3).subscribe(action1);
        return this;
    }
}
