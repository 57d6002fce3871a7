/*
 * Shows a row with two text views and a four-column grid of square rounded images, built from a
 * string that IdsUtil splits into image URLs. createView is the required entry point: it inflates
 * the row, attaches it to the parent, builds the holder and installs the grid's layout manager and
 * adapter. The constructor works out one square cell's side once, and the adapter's item binder
 * reuses that value for every image. The setters then fill the adapter and the second text and
 * hide whichever part is empty.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import rx.functions.Action1;

/**
 * 图片
 */

public class PersonalDynamicPhotoViewHolder extends CommonViewHolder {

    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CommonAdapter mAdapter;
    /**
     * Side length in pixels of one square grid cell, shared by every image the adapter binds.
     */
    int perWidth;

    /**
     * Clicks anywhere on the row go to the given action; returns this for chaining.
     */
    public PersonalDynamicPhotoViewHolder setMoreClickAction(Action1 action1)
    {
        RxUtil.click(itemView)
                .subscribe(action1);
        return this;
    }

    public PersonalDynamicPhotoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        DisplayMetrics displayMetrics=Utils.getDisplayMetrics(itemView.getContext());
        // Screen width minus two 16dp outer margins and three 10dp gaps, split over four cells.
        // For example, on a 1080-pixel screen where dip2px gives 48 and 30, the result is (1080 -
        // 96 - 90) / 4 = 894 / 4 = 223 after integer division.
        perWidth=(displayMetrics.widthPixels - Utils.dip2px(16) * 2-Utils.dip2px(10)*3)/4;
    }

    /**
     * mAdapter is assigned only in createView, so this needs a holder built there.
     */
    public PersonalDynamicPhotoViewHolder setImageData(String imgUrl) {
        List<String> list = IdsUtil.getList(imgUrl);
        // At most four images are kept, one grid row, matching the four columns and the width
        // split.
        if (list.size() > 4) {
            list = list.subList(0, 4);
        }
        mAdapter.setNewData(list);
        // An empty list collapses the grid with GONE so it takes no space.
        recyclerView.setVisibility(Lists.isEmpty(list) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PersonalDynamicPhotoViewHolder setTextData(String content)
    {
        mText2.setText(content==null?"":content);
        mText2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }


    /**
     * Does the same as setImageData followed by setTextData in one call, with the same four-image
     * cap and the same hide-when-empty rules.
     */
    public PersonalDynamicPhotoViewHolder setImageAndContent(String imgUrl,String content) {
        List<String> list = IdsUtil.getList(imgUrl);
        if (list.size() > 4) {
            list = list.subList(0, 4);
        }
        mAdapter.setNewData(list);

        mText2.setText(content==null?"":content);
        mText2.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        recyclerView.setVisibility(Lists.isNotEmpty(list)  ? View.VISIBLE : View.GONE);
        return this;
    }

    public static PersonalDynamicPhotoViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_dynamic_photo_layout, viewGroup, false);
        // The view is inflated with attachToRoot false and then added by hand, so it is in the
        // parent before the holder binds it.
        viewGroup.addView(view);
        PersonalDynamicPhotoViewHolder holder = new PersonalDynamicPhotoViewHolder(view);
        // Nested scrolling is off so that the inner grid does not take part in the outer list's
        // scrolling.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 4));
        holder.recyclerView.setAdapter(holder.mAdapter = new CommonAdapter<>(R.layout.item_corner_image_layout, (holder1, imgUrl) -> {
            AppCompatRoundRectImageView image1 = holder1.getView(R.id.image1);
            GlideImageLoader.getInstance().displayImage(holder.recyclerView.getContext(), imgUrl, image1);
            ViewGroup.LayoutParams layoutParam = image1.getLayoutParams();
            // Each bound image is forced to a perWidth square, whatever size the item layout gives
            // it.
            layoutParam.width = layoutParam.height = holder.perWidth;
        }));
        return holder;
    }
}
