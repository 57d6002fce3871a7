/*
 * Drives a one-row header that shows a location text and a tappable action label. createView
 * inflates the layout without a parent and binds it. The setters return the holder so calls can
 * chain, and setEditAction forwards taps on the action label.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class VipLocationHeaderViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;
    /**
     * This id comes from com.biz.http.R rather than the app's R, matching the lookup in the
     * binding class.
     */
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;

    public VipLocationHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public VipLocationHeaderViewHolder setPostionText(String text) {
        mText1.setText(text);
        return this;
    }

    public VipLocationHeaderViewHolder setActionText(String text) {
        mText2.setText(text);
        return this;
    }

    public VipLocationHeaderViewHolder setEditAction(Action1 action1) {
        // The click events go straight to action1; the label's text is not passed along.
        RxUtil.click(mText2).subscribe(action1);
        return this;
    }

    public static VipLocationHeaderViewHolder createView(Context context) {
        View view = View.inflate(context, R.layout.item_vip_location_layout, null);
        VipLocationHeaderViewHolder holder = new VipLocationHeaderViewHolder(view);
        return holder;
    }
}
