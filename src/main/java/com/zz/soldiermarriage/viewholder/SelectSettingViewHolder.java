/*
 * One settings row with a fixed label, a value text and a red-dot image, bound by ButterKnife.
 * createView inflates the row into the parent, attaches it and sets the label. Callers then chain
 * setText, setRedDotVisibility and addClickAction to fill it.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.http.R;
import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;

import rx.functions.Action1;

/**
 * item_select_setting_layout
 */

public class SelectSettingViewHolder extends CommonViewHolder {

    /**
     * The imported R here is com.biz.http.R, so the label id is qualified with the app's resource
     * class.
     */
    @BindView(com.sinata.hyy.R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.image)
    ImageView mImage;

    public SelectSettingViewHolder(View itemView) {
        super(itemView);
        // Binding needs the layout to hold the text1, text2 and image views; a missing one throws.
        ButterKnife.bind(this, itemView);
    }

    public static SelectSettingViewHolder createView(ViewGroup parent, String text1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.sinata.hyy.R.layout.item_select_setting_layout, parent, false);
        parent.addView(view);
        SelectSettingViewHolder holder = new SelectSettingViewHolder(view);
        holder.mText1.setText(text1);
        return holder;
    }

    public SelectSettingViewHolder addClickAction(Action1 action1) {
        RxUtil.click(itemView).subscribe(action1);
        return this;
    }

    /**
     * Blank values show 未填写: null, "" and whitespace such as "  " all take this branch; any other
     * value is shown untrimmed.
     */
    public SelectSettingViewHolder setText(String text2) {
        if (TextUtils.isEmpty(text2) || TextUtils.isEmpty(text2.trim())) {
            mText2.setText("未填写");
        } else {
            mText2.setText(text2);
        }

        return this;
    }

    public SelectSettingViewHolder setRedDotVisibility(boolean isVisibility) {
        mImage.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SelectSettingViewHolder setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        return this;
    }
}
