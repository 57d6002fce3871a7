/*
 * Wraps a single RadioButton that is itself the inflated item view. Setters return the holder so
 * text, checked state and id can be chained after createView.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class RadioButtonViewHolder extends CommonViewHolder {

   RadioButton mRadioButton1;

    public RadioButtonViewHolder(View itemView) {
        super(itemView);
        // The root of the item layout must be a RadioButton, or this cast throws
        // ClassCastException.
        mRadioButton1 = (RadioButton) itemView;
    }

    public RadioButton getRadioButton1() {
        return mRadioButton1;
    }

    public RadioButtonViewHolder setText(String title1) {
        mRadioButton1.setText(title1);
        return this;
    }

    public RadioButtonViewHolder setChecked(boolean checked) {
        mRadioButton1.setChecked(checked);
        return this;
    }

    /**
     * A RadioGroup tracks its checked child by view id, so buttons placed in the same group need
     * distinct ids.
     */
    public RadioButtonViewHolder setRadioButtonId(int id) {
        mRadioButton1.setId(id);
        return this;
    }

    /**
     * Inflates against parent for its layout params, then appends the button to it.
     */
    public static RadioButtonViewHolder createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_button_layout, parent, false);
        parent.addView(itemView);
        return new RadioButtonViewHolder(itemView);
    }
}
