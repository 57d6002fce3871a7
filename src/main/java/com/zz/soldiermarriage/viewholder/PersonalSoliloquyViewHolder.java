/*
 * Shows a two-tab text panel in which two labels switch an expandable text view between two stored
 * strings. The caller must call setContent to supply both strings; the constructor's click
 * handlers read them only when a label is tapped. The selected label is tinted pink and the other
 * is reset to the shared dark grey colour.
 */
package com.zz.soldiermarriage.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.biz.widget.ExpandableTextView;
import com.sinata.hyy.R;

public class PersonalSoliloquyViewHolder extends CommonViewHolder {

    @BindView(R.id.expand_text_view)
    ExpandableTextView mExpandableTextView;
    /**
     * Texts for the first and second label. They stay null until setContent runs, so a click
     * before that passes null to the text view.
     */
    String aboutus, dianping;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.expandable_text)
    TextView mContent;


    public PersonalSoliloquyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Tapping the first label shows aboutus, highlights mText1 and greys mText2; the second
        // handler mirrors this.
        RxUtil.click(mText1).subscribe(aVoid -> {
            mExpandableTextView.setText(aboutus);
            mText1.setTextColor(Color.parseColor("#FD556A"));
            mText2.setTextColor(mText2.getResources().getColor(com.biz.http.R.color.color_333333));
        });
        RxUtil.click(mText2).subscribe(aVoid -> {
            mExpandableTextView.setText(dianping);
            mText2.setTextColor(Color.parseColor("#FD556A"));
            mText1.setTextColor(mText2.getResources().getColor(com.biz.http.R.color.color_333333));
        });


    }

    /**
     * Shows the first text right away but leaves the label colours as the layout defines them.
     * Returns this so calls can be chained.
     */
    public PersonalSoliloquyViewHolder setContent(String mAboutus, String mDianping) {
        mExpandableTextView.setText(mAboutus);
        aboutus = mAboutus;
        dianping = mDianping;
        return this;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then adds the view to parent
     * explicitly. Each call appends one more panel.
     */
    public static PersonalSoliloquyViewHolder createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_soliloquy_layout, parent, false);
        parent.addView(itemView);
        return new PersonalSoliloquyViewHolder(itemView);
    }
}
