/*
 * Wraps an inflated layout that contains a RadioGroup. createView adds the layout to a parent, and
 * callers then fill the group through getRadioGroup, for example with
 * RadioButtonViewHolder.createView.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class RadioGroupViewHolder extends CommonViewHolder {

    @BindView(R.id.radioGroup)
   RadioGroup mRadioGroup;

    public RadioGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Overridden only to narrow the return type so chained calls keep RadioGroupViewHolder. The
     * margins are applied to the whole item view in dp.
     */
    @Override
    public RadioGroupViewHolder setMarginsWithDP(float l, float t, float r, float b) {
        Utils.setMarginsWithDP(itemView, l, t, r, b);
        return this;
    }

    public RadioGroup getRadioGroup() {
        return mRadioGroup;
    }

    /**
     * Every call appends a new group view to parent.
     */
    public static RadioGroupViewHolder createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_group_layout, parent, false);
        parent.addView(itemView);
        return new RadioGroupViewHolder(itemView);
    }
}
