/**
 * Stand-in for TDialog 2.x (com.timmy.tdialog): holds the dialog's inflated layout. The cached view
 * look-ups and setters are those of the BaseRecyclerViewAdapterHelper stand-in's holder.
 */
package com.timmy.tdialog.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BindViewHolder extends BaseViewHolder {

    public BindViewHolder(View view) {
        super(view);
    }
}
