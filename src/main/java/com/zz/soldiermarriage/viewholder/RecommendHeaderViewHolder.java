/*
 * Builds and fills the recommendation list header: an image banner, two tappable text links and a
 * four-column grid of featured members, each with a greet button. The constructor wires the grid
 * adapter. Its bind step shows each member's photo, a shortened area, the age and the greeting
 * state. Callers configure the header by chaining setters, then feed it with updateBannerData and
 * setStarData. Greeting and banner clicks go to callbacks stored in mHelloAction and mAction1. The
 * bound click handlers read these fields when a click arrives, so the setters may run after
 * binding but must run before the first click.
 */
package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.biz.widget.convenientbanner.ConvenientBanner;
import com.biz.widget.convenientbanner.holder.CBViewHolderCreator;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.StarEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 标题区，item_recommend_header_layout
 */

public class RecommendHeaderViewHolder extends CommonViewHolder {
    private ConvenientBanner convenientBanner;
    private final LinearLayout starLayout;
    private TextView textView1;
    private TextView textView2;
    RecyclerView mRecyclerView;

    /**
     * Grid adapter, assigned once in the constructor; notifyStarAdapter changes its items in
     * place.
     */
    private CommonAdapter<StarEntity> mAdapter = null;

    public RecommendHeaderViewHolder(View view) {
        super(view);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        starLayout = (LinearLayout) view.findViewById(R.id.star_layout);
        textView1 = (TextView) view.findViewById(R.id.text1);
        // The text2 id comes from the com.biz.http resource class, unlike the other ids here.
        textView2 = (TextView) view.findViewById(com.biz.http.R.id.text2);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Nested scrolling is off so the enclosing scroll container handles scrolling of the grid.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Four columns, so for example eight featured members fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<StarEntity>(R.layout.item_today_star_layout,
                (vh, bean) -> {

                    ImageView imageView = vh.getView(R.id.image1);
                    // The placeholder image depends on sex: "1" picks the boy default, and any
                    // other value, including null, picks the girl default.
                    GlideImageLoader.getInstance().displayImage(getActivity(), bean.photo_s, imageView,
                            TextUtils.equals(bean.sex, "1") ? R.mipmap.ic_default_recomendation_boy : R.mipmap.ic_default_recomendation_girl,
                            ImageView.ScaleType.CENTER_CROP);

                    // Area is capped at three characters plus "..": "ABCDE" shows as "ABC..",
                    // "ABC" shows unchanged, and null or empty leaves it blank, so the line reads
                    // " | 25岁".
                    String area = "";
                    if (!TextUtils.isEmpty(bean.area2)) {
                        if (bean.area2.length() > 3) {
                            area = bean.area2.substring(0, 3) + "..";
                        } else {
                            area = bean.area2;
                        }
                    }

                    vh.setText(R.id.text1, area + " | " + bean.age + "岁");

                    // isHello 0 means not yet greeted: the button is enabled, labelled 打招呼 and
                    // given the active background. Any other value disables it and shows 已打招呼 with
                    // the inactive background.
                    vh.getView(com.biz.http.R.id.text2).setEnabled(bean.isHello == 0);

                    vh.setText(com.biz.http.R.id.text2, bean.isHello == 0 ? "打招呼" : "已打招呼");

                    if (bean.isHello == 0) {
                        vh.getView(com.biz.http.R.id.text2).setBackgroundResource(R.drawable.btn_corner17_selector);
                    } else {
                        vh.getView(com.biz.http.R.id.text2).setBackgroundResource(R.drawable.btn_corner17_selector_false);
                    }

                    RxUtil.click(vh.getView(com.biz.http.R.id.text2))
                            .subscribe(data -> {
                                // Reports the member and row to the callback first, then marks the
                                // row greeted locally; setHelloAction must have been called before
                                // the first tap.
                                this.mHelloAction.call(bean, vh.getLayoutPosition());
                                notifyStarAdapter(vh.getLayoutPosition());
                            });

                    RxUtil.click(vh.getView(R.id.image1))
                            .subscribe(data -> {
                                // Tapping the photo opens the profile screen with only the
                                // member's id, age and small photo.
                                PersonalInfoFragment.startActivity(getActivity(),
                                        new SimpleUserEntity.Builder()
                                                .setUserId(bean.uid)
                                                .setAge(String.valueOf(bean.age))
                                                .setPhoto_s(bean.photo_s)
                                                .build());
                            });
                }));
    }

    /**
     * Banner click callback, read at click time by the holders built in updateBannerData, so while
     * it is null banner clicks do nothing.
     */
    Action1<BannerEntity> mAction1;

    public RecommendHeaderViewHolder setBannerClickedAction(Action1<BannerEntity> action1) {
        this.mAction1 = action1;
        return this;
    }

    /**
     * Subscribes the given action to RxUtil.click on textView1 and returns this for chaining.
     */
    public RecommendHeaderViewHolder setNextAction(Action1 action1) {
        RxUtil.click(textView1).subscribe(action1);
        return this;
    }

    /**
     * Same as setNextAction, for textView2.
     */
    public RecommendHeaderViewHolder setINeedShowAction(Action1 action1) {
        RxUtil.click(textView2).subscribe(action1);
        return this;
    }

    /**
     * A non-empty list replaces the grid data and shows the section; null or empty only hides it
     * and leaves the previous items in the adapter.
     */
    public RecommendHeaderViewHolder setStarData(List<StarEntity> datas) {
        if (datas != null && datas.size() > 0) {
            mAdapter.setNewData(datas);
            starLayout.setVisibility(View.VISIBLE);
        } else {
            starLayout.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Greeting callback that receives the member and its layout position.
     */
    private Action2<StarEntity, Integer> mHelloAction;

    public RecommendHeaderViewHolder setHelloAction(Action2<StarEntity, Integer> action2) {
        this.mHelloAction = action2;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void notifyStarAdapter(int position) {
        if (mAdapter != null) {
            StarEntity bean = mAdapter.getItem(position);
            bean.isHello = 1;
            mAdapter.notifyItemChanged(position);
        }
    }

    @SuppressWarnings("deprecation")
    public static RecommendHeaderViewHolder createView(Context context) {
        // Inflated with no parent, so the view is not attached; the caller adds itemView where it
        // belongs.
        View view = View.inflate(context, R.layout.item_recommend_header_layout, null);
        RecommendHeaderViewHolder viewHolder = new RecommendHeaderViewHolder(view);
        return viewHolder;
    }

    public void updateBannerData(final List<BannerEntity> list) {
        // Each page holder subscribes its item view to clicks and passes the holder's current data
        // to mAction1. list must be non-null, since its size is read below.
        convenientBanner.setPages(new CBViewHolderCreator() {

            @Override
            public HeaderIndicatorViewHolder createHolder(View itemView) {

                HeaderIndicatorViewHolder h = new HeaderIndicatorViewHolder(itemView);
                RxUtil.click(itemView).subscribe(data -> {
                    if (mAction1 != null) {
                        mAction1.call(h.data);
                    }
                });
                return h;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_image_banner_layout;
            }
        }, list);
        //设置指示器的方向
        convenientBanner.setPageIndicator(new int[]{com.biz.http.R.drawable.shape_page_indicator,
                com.biz.http.R.drawable.shape_page_indicator_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Looping is on only for more than one page, so a single banner stays still while two or
        // more rotate; 2000L is passed as the turning interval.
        convenientBanner.setCanLoop(list.size() > 1).startTurning(2000L);
    }
}
