/*
 * Wraps a VIP header layout of four text entries, each able to carry a top icon and a label, and
 * reports which entry was tapped. createView inflates the layout without a parent and builds the
 * holder. The constructor binds the views and fills mTextViews in a fixed order. setTexts and
 * setImageRes fill entries by position in that order, and setClickAction reports taps as numbers 1
 * to 4 in the same order.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import java.util.List;

import rx.functions.Action2;

public class VipHeaderViewHolder extends CommonViewHolder {

    @BindView(R.id.text11)
    TextView mText11;
    @BindView(R.id.text13)
    TextView mText13;
    @BindView(R.id.text14)
    TextView mText14;
    @BindView(R.id.text23)
    TextView mText23;

    public VipHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Field initializers run before this body, so the list already exists here. Its order,
        // text11, text13, text14, text23, is the positional contract for setTexts and setImageRes.
        mTextViews.clear();
        mTextViews.add(mText11);
        mTextViews.add(mText13);
        mTextViews.add(mText14);
        mTextViews.add(mText23);
    }

    public void setClickAction(Action2<Integer, String> action2) {
        // Reports the tapped entry as 1 to 4 in list order, with its current label. For example, a
        // tap on mText14 calls action2 with 3 and the text that setTexts last put there.
        RxUtil.click(mText11).subscribe(event -> action2.call(1, mText11.getText().toString()));
        RxUtil.click(mText13).subscribe(event -> action2.call(2, mText13.getText().toString()));
        RxUtil.click(mText14).subscribe(event -> action2.call(3, mText14.getText().toString()));
        RxUtil.click(mText23).subscribe(event -> action2.call(4, mText23.getText().toString()));
    }

    List<TextView> mTextViews = Lists.newArrayList();

    /**
     * Needs exactly one id per entry, so three ids or none change nothing and the holder is still
     * returned for chaining. Each id goes in the top drawable slot, and 0 leaves that entry
     * without a top icon.
     */
    public VipHeaderViewHolder setImageRes(int... id) {
        if (id != null && id.length == mTextViews.size()) {
            for (int i = 0; i < id.length; i++) {
                if (mTextViews != null) {
                    mTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, id[i], 0, 0);
                }
            }
        }
        return this;
    }

    /**
     * Same length rule as setImageRes: a count other than the list size is ignored without any
     * error.
     */
    public VipHeaderViewHolder setTexts(String... text) {
        if (text != null && text.length == mTextViews.size()) {
            for (int i = 0; i < text.length; i++) {
                if (mTextViews != null) {
                    mTextViews.get(i).setText(text[i]);
                }
            }
        }
        return this;
    }

    public static VipHeaderViewHolder createView(Context context) {
        View view = View.inflate(context, R.layout.vip_header_layout, null);
        VipHeaderViewHolder holder = new VipHeaderViewHolder(view);
        return holder;
    }
}
