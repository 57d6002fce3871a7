/*
 * Holds one banner page. initView finds the page's image, and updateUI records the current
 * BannerEntity and loads its img into that image with a square placeholder. getData returns the
 * entity from the last updateUI call, or null before the first one.
 */
package com.zz.soldiermarriage.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.biz.widget.convenientbanner.holder.Holder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

public class HeaderIndicatorViewHolder extends Holder<BannerEntity> {
    AppCompatImageView mImageView;
    BannerEntity data;

    public HeaderIndicatorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.image1);
    }

    public BannerEntity getData() {
        return data;
    }

    @Override
    public void updateUI(BannerEntity data) {
        // Stored before loading, so getData reflects this entity even when the load is skipped.
        this.data = data;
        Context context = mImageView.getContext();

        // The load is skipped when the context is an Activity that has already been destroyed. Any
        // other context loads directly.
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                GlideImageLoader.getInstance().displayImage(context, data.img, mImageView, R.mipmap.ic_default_squre);
            }
        } else {
            GlideImageLoader.getInstance().displayImage(context, data.img, mImageView, R.mipmap.ic_default_squre);
        }
    }
}
