/*
 * Shows three text lines plus three tappable text entries (text4 to text6), each of which can be
 * shown or collapsed on its own. Every setter returns the holder so that calls can be chained
 * after createView, which inflates the row and adds it to the parent. The click setters forward
 * taps on each entry to a caller-supplied action.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class PersonalIdentificationViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.text6)
    TextView mText6;

    public PersonalIdentificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PersonalIdentificationViewHolder setText1(String text) {
        mText1.setText(text);
        return this;
    }

    public PersonalIdentificationViewHolder setText2(String text) {
        mText2.setText(text);
        return this;
    }

    public PersonalIdentificationViewHolder setText3(String text) {
        mText3.setText(text);
        return this;
    }

    /**
     * Taps on mText4 go to the action; setVisible1 controls the same view.
     */
    public PersonalIdentificationViewHolder setRenZenClickeAction(Action1 action) {
        RxUtil.click(mText4)
                .subscribe(action);
        return this;
    }

    /**
     * Taps on mText5 go to the action; setVisible2 controls the same view.
     */
    public PersonalIdentificationViewHolder setVideoClickeAction(Action1 action) {
        RxUtil.click(mText5)
                .subscribe(action);
        return this;
    }

    /**
     * Taps on mText6 go to the action; setVisible3 controls the same view.
     */
    public PersonalIdentificationViewHolder setEducationClickeAction(Action1 action) {
        RxUtil.click(mText6)
                .subscribe(action);
        return this;
    }

    /**
     * false uses GONE, so the entry also gives up its layout space rather than leaving a blank
     * gap.
     */
    public PersonalIdentificationViewHolder setVisible1(boolean flag) {
        if(flag)
        {
            mText4.setVisibility(View.VISIBLE);
        }else {
            mText4.setVisibility(View.GONE);
        }
        return this;
    }

    public PersonalIdentificationViewHolder setVisible2(boolean flag) {
        if(flag)
        {
            mText5.setVisibility(View.VISIBLE);
        }else {
            mText5.setVisibility(View.GONE);
        }
        return this;
    }

    public PersonalIdentificationViewHolder setVisible3(boolean flag) {
        if(flag)
        {
            mText6.setVisibility(View.VISIBLE);
        }else {
            mText6.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The view is inflated without attaching and then added to viewGroup explicitly, so the
     * holder's view is already a child of the parent.
     */
    public static PersonalIdentificationViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_identification_layout, viewGroup, false);
        viewGroup.addView(view);
        return new PersonalIdentificationViewHolder(view);
    }
}
