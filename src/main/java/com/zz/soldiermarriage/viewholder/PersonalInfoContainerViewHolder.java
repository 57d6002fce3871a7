/*
 * Shows a titled section whose body is the public mLinearLayout, with two tappable labels (text2
 * and text3) that can be hidden and wired to actions. createView inflates the section into the
 * parent, and callers then fill mLinearLayout with their own child views. Each setter returns the
 * holder for chaining.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class PersonalInfoContainerViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    /**
     * Public so that callers can add their own rows into the section body.
     */
    @BindView(R.id.mLinearLayout)
    public LinearLayout mLinearLayout;

    public PersonalInfoContainerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PersonalInfoContainerViewHolder setTitle(String title) {
        mText1.setText(title);
        return this;
    }

    public PersonalInfoContainerViewHolder setReviewVisible(boolean visible) {
        // Hiding uses INVISIBLE, so text2 keeps its space and the layout around it does not shift.
        mText2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public PersonalInfoContainerViewHolder setInvationVisible(boolean visible) {
        // Unlike text2, text3 uses GONE and gives up its space when hidden.
        mText3.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PersonalInfoContainerViewHolder setReviewAction(Action1 action1) {
        RxUtil.click(mText2)
                .subscribe(action1);
        return this;
    }

    public PersonalInfoContainerViewHolder setInvationAction(Action1 action1) {
        RxUtil.click(mText3)
                .subscribe(action1);
        return this;
    }

    /**
     * Inflated without attaching, then added to viewGroup by hand before the holder binds.
     */
    public static PersonalInfoContainerViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_info_container_layout, viewGroup, false);
        viewGroup.addView(view);
        return new PersonalInfoContainerViewHolder(view);
    }
}
