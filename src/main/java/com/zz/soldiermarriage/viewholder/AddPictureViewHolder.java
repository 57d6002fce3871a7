/*
 * Holds a title text view and a RecyclerView that ButterKnife binds from item_photo_layout2. The
 * factory inflates that layout, binds it and attaches it to the given parent.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class AddPictureViewHolder extends CommonViewHolder {
    @BindView(com.biz.http.R.id.text)
    TextView mText;
    @BindView(R.id.list)
    RecyclerView mList;

    public AddPictureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
    /**
     * Inflates with the parent for layout params, then adds the view itself because inflate is
     * told not to attach it.
     */
    public static AddPictureViewHolder createPhotoView(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_layout2, parent, false);
        AddPictureViewHolder viewHolder = new AddPictureViewHolder(view);
        parent.addView(view);

        return viewHolder;
    }
}
