/*
 * Inflates a fixed image layout into the given container and attaches it. The holder has no fields
 * or setters of its own.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class ImageViewHolder extends CommonViewHolder {
    public ImageViewHolder(View itemView) {
        super(itemView);
    }

    public static ImageViewHolder createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_vip_layout, container, false);
        container.addView(itemView);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        return holder;
    }

}
