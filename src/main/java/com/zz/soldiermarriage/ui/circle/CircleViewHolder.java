/*
 * A view holder for circle list rows that adds nothing to BaseViewHolder.
 */
package com.zz.soldiermarriage.ui.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CircleViewHolder extends BaseViewHolder {
    public CircleViewHolder(View view) {
        super(view);
    }
}
