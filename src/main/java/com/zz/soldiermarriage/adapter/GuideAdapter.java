/*
 * Shows a ViewPager of banner pictures, one ImageView per BannerEntity, each loaded from the
 * entry's img field through GlideImageLoader. The pager calls instantiateItem to build and attach
 * a page and destroyItem to remove it. The returned ImageView also serves as the page key, so
 * isViewFromObject matches a page by identity.
 */
package com.zz.soldiermarriage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private Activity     mActivity;
    private List<BannerEntity> picList;

    public GuideAdapter(Activity activity, List<BannerEntity> picList) {
        mActivity = activity;
        this.picList=picList;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // A new view is made for each instantiation, with no reuse, and it is created with the
        // activity as its context.
        final ImageView mImageView = new ImageView(mActivity);
        GlideImageLoader.getInstance().displayImage(mActivity, picList.get(position).img, mImageView);
        container.addView(mImageView);
        return mImageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
