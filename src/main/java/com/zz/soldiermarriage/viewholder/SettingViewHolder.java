/*
 * One settings row with a label and a value view that also carries a hint, bound by ButterKnife.
 * createView inflates the row, attaches it to the parent and sets the label. setText2, setHint and
 * addClickAction are chained afterwards.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.TextUtils;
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

/**
 * item_setting_layout
 */

public class SettingViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;

    @BindView(com.biz.http.R.id.text2)
    TextView mText2;

    public SettingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static SettingViewHolder createView(ViewGroup parent, String text1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_layout, parent, false);
        parent.addView(view);
        SettingViewHolder viewHolder = new SettingViewHolder(view);
        viewHolder.setText1(text1);
        return viewHolder;
    }

    public SettingViewHolder setText1(String text1) {
        // Null or empty becomes "", so the TextView always receives a non-null string.
        if (TextUtils.isEmpty(text1)) {
            mText1.setText("");
        } else {
            mText1.setText(text1);
        }
        return this;
    }

    public SettingViewHolder setText2(String text2) {
        if (TextUtils.isEmpty(text2)) {
            mText2.setText("");
        } else {
            mText2.setText(text2);
        }
        return this;
    }

    /**
     * The hint sits on the value view, so it shows whenever setText2 left that view empty, for
     * example after setText2(null).
     */
    public SettingViewHolder setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            mText2.setHint("");
        } else {
            mText2.setHint(hint);
        }
        return this;
    }

    /**
     * Subscribes the action to clicks anywhere on the row, not just on the value.
     */
    public SettingViewHolder addClickAction(Action1 action1) {
        RxUtil.click(itemView).subscribe(action1);
        return this;
    }
}
