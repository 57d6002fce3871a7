/*
 * Wraps a layout that holds one RecyclerView and offers two factories. One inflates the layout
 * into a given parent and attaches it there; the other inflates it detached, with focus in touch
 * mode and nested scrolling turned off.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

/**
 * 列表里面是RecyclerView的VH
 * view_recyclerview.xml
 */

public class RecyclerViewHolder extends CommonViewHolder {
    public RecyclerView mRecyclerView;

    public RecyclerViewHolder(View view) {
        super(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
    }

    public static RecyclerViewHolder createView(ViewGroup parent) {
        // attachToRoot is false so the parent's layout params are applied without attaching; the
        // view is attached explicitly two lines below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recyclerview, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        parent.addView(view);
        return holder;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @SuppressWarnings("deprecation")
    public static RecyclerViewHolder createViewVithoutParent(Context context) {
        View view = View.inflate(context, R.layout.view_recyclerview, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.getRecyclerView().setFocusableInTouchMode(false);

        holder.getRecyclerView().setNestedScrollingEnabled(false);
        return holder;
    }
}
