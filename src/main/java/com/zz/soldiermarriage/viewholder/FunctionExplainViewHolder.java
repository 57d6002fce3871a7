/*
 * Inflates a three-line explanation row into a container and fills it through chained setters.
 * setPostion writes the first text, setTitle the second and setExplain the third. Each setter
 * passes its string straight to setText and returns the holder.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class FunctionExplainViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;

    public FunctionExplainViewHolder setPostion(String position) {
        mText1.setText(position);
        return this;
    }

    public FunctionExplainViewHolder setTitle(String title) {
        mText2.setText(title);
        return this;
    }

    public FunctionExplainViewHolder setExplain(String explain) {
        mText3.setText(explain);
        return this;
    }

    public FunctionExplainViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The row is added to the container before the holder is built, so afterward the caller only
     * needs the setters.
     */
    public static FunctionExplainViewHolder createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_function_explain_layout, container, false);
        container.addView(itemView);
        FunctionExplainViewHolder holder = new FunctionExplainViewHolder(itemView);
        return holder;
    }
}
