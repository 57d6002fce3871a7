/*
 * Inflates a row that wraps a LinearLayout, attaches it to the given container, and exposes the
 * inner LinearLayout so callers can add their own children to it. The layout is found with
 * findViewById rather than ButterKnife.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class ContainerViewHolder extends CommonViewHolder {
    LinearLayout mLinearLayout;

    public ContainerViewHolder(View itemView) {
        super(itemView);
        mLinearLayout = itemView.findViewById(R.id.linearLayout);
    }

    /**
     * Returns the inner LinearLayout found in the constructor, not the inflated root view.
     */
    public LinearLayout getItemView() {
        return mLinearLayout;
    }

    public static ContainerViewHolder createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_container_layout, container, false);
        container.addView(itemView);
        ContainerViewHolder holder = new ContainerViewHolder(itemView);
        return holder;
    }
}
