/*
 * Wraps a looping ConvenientBanner carousel. createView inflates the layout without a parent, and
 * updateBannerData supplies the pages, the indicator and auto-turning. Each page holder forwards
 * taps to clickedAction with that page's entity.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.view.View;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.biz.widget.convenientbanner.ConvenientBanner;
import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.BannerEntity;

import java.util.List;

import rx.functions.Action1;

public class BannerViewHolder extends CommonViewHolder {
    private ConvenientBanner convenientBanner;
    Action1<BannerEntity> clickedAction;

    public BannerViewHolder setClickedAction(Action1<BannerEntity> clickedAction) {
        this.clickedAction = clickedAction;
        return this;
    }

    public BannerViewHolder(View itemView) {
        super(itemView);
        convenientBanner = itemView.findViewById(R.id.convenientBanner);
    }


    public static BannerViewHolder createView(Context context) {

        View view = View.inflate(context, R.layout.item_banner_layout, null);
        BannerViewHolder viewHolder = new BannerViewHolder(view);

        return viewHolder;
    }


    /**
     * Replaces the pages with the given list each time it is called, and also sets up the
     * indicator and starts auto-turning with 2000 as the interval.
     */
    public void updateBannerData(List<BannerEntity> mList) {

        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public HeaderIndicatorViewHolder createHolder(View itemView) {
                HeaderIndicatorViewHolder holder = new HeaderIndicatorViewHolder(itemView);
                // Reads clickedAction and holder.data at tap time, not when the holder is created.
                // This means setClickedAction can be called after updateBannerData, and a null
                // action just ignores the tap.
                RxUtil.click(itemView).subscribe(s ->{
                    if(clickedAction!=null){
                        clickedAction.call(holder.data);
                    }

                });

                return holder;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_image_banner_layout;
            }
        }, mList);
        // The two drawables are the normal and focused indicator states, in that order.
        convenientBanner.setPageIndicator(new int[]{com.biz.http.R.drawable.shape_page_indicator, com.biz.http.R.drawable.shape_page_indicator_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //        设置banner一直轮播
        convenientBanner.setCanLoop(true).
                startTurning(2000);

    }


}
