/*
 * Shows a single explanation text in a row that is added to a container. setExplain renders the
 * text as HTML after a fixed label colored #333333.
 */
package com.zz.soldiermarriage.viewholder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class FunctionExplainViewHolder2 extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;

    public FunctionExplainViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only explain reaches the view. Any HTML tags inside it are interpreted by Html.fromHtml
     * along with the label markup.
     */
    public FunctionExplainViewHolder2 setExplain(String title , String explain) {
        mText1.setText(Html.fromHtml("<font color='#333333'>简要说明：</font></b>" + explain));
        return this;
    }


    public static FunctionExplainViewHolder2 createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_function_explain_layout2, container, false);
        container.addView(itemView);
        FunctionExplainViewHolder2 holder = new FunctionExplainViewHolder2(itemView);
        return holder;
    }
}
