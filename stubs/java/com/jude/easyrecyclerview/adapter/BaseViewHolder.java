/**
 * Stand-in for EasyRecyclerView 4.x (com.jude.easyrecyclerview.adapter): the row holder that
 * RecyclerArrayAdapter binds by calling setData with the row's item.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * Inflates res into parent's context without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Binds the item of this row; called by RecyclerArrayAdapter on every bind.
     */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of this row's item in the adapter's data, or RecyclerView.NO_POSITION while the row
     * is not bound.
     */
    protected int getDataPosition() {
        return getAdapterPosition();
    }
}
