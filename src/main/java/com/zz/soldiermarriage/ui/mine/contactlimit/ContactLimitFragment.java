/*
 * Builds the contact-limit settings screen in code by appending views to the base class's
 * mLinearLayout, so the order of the createView calls below is the order on screen. It sets the
 * title and a 保存 toolbar action, then adds a heading, a radio group of four contact options, a
 * second heading, and seven rows for partner criteria.
 */
package com.zz.soldiermarriage.ui.mine.contactlimit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.viewholder.MyInfoSettingTitleViewHolder;
import com.zz.soldiermarriage.viewholder.MyInfoSettingViewHolder;
import com.zz.soldiermarriage.viewholder.RadioButtonViewHolder;
import com.zz.soldiermarriage.viewholder.RadioGroupViewHolder;

public class ContactLimitFragment extends BaseConfigFragment {


    @Override
    protected void onToolbarRightClicked() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("联系限制");
        setToolbarRightText("保存");
        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "给您发信的人必须符合您的择偶条件").setBackgroundColor(R.color.color_f3f3f3);
        // The group is added to mLinearLayout first, and the buttons below are then created inside
        // the group itself rather than in the outer layout.
        RadioGroup radioGroup = RadioGroupViewHolder.createView(mLinearLayout).getRadioGroup();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

        });
        // Each option has its own fixed id from 990 to 993, so the checkedId given to the listener
        // above names the option; checking the third button reports 992.
        RadioButtonViewHolder.createView(radioGroup)
                .setText("不限制")
                .setRadioButtonId(990);
        RadioButtonViewHolder.createView(radioGroup)
                .setText("条件相差不多的可以联系我")
                .setRadioButtonId(991);
        RadioButtonViewHolder.createView(radioGroup)
                .setText("完全符合我择偶要求的才可以获取我的联系方式")
                .setRadioButtonId(992);
        RadioButtonViewHolder.createView(radioGroup)
                .setText("禁止所有人直接获取我的联系方式，只能发站内消息联系")
                .setRadioButtonId(993);

        // The 8 dp top margin separates the criteria section from the radio options above it.
        MyInfoSettingTitleViewHolder.createView(mLinearLayout, "择偶要求")
                .setMarginsWithDP(0, 8, 0, 0);
        MyInfoSettingViewHolder.createView(mLinearLayout, "年龄");
        MyInfoSettingViewHolder.createView(mLinearLayout, "身高");
        MyInfoSettingViewHolder.createView(mLinearLayout, "学历");
        MyInfoSettingViewHolder.createView(mLinearLayout, "地区");
        MyInfoSettingViewHolder.createView(mLinearLayout, "婚姻状况");
        MyInfoSettingViewHolder.createView(mLinearLayout, "有物照片");
        MyInfoSettingViewHolder.createView(mLinearLayout, "会员等级");
    }
}
