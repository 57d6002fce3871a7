/*
 * Shows image URLs as equal square tiles in a grid. Each tile's side is worked out once from the
 * screen width and the column count. Images load with rounded corners and a default placeholder.
 * Tapping a tile opens a full-screen viewer that gets only the non-empty URLs, so the tapped
 * position is remapped to its index within that filtered list.
 */
package com.zz.soldiermarriage.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.application.BaseApplication;
import com.biz.base.ShowImagesActivity;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Columns per row; the two-argument constructor passes 3.
     */
    private       int   rowCount      = 3;
    private       float maxImageWidth;

    public PhotoAdapter(@LayoutRes int layoutResId, @Nullable List<String> data, int rowCount) {
        super(layoutResId, data);
        this.rowCount = rowCount;
        // Side = (screen width − 32dp) / rowCount − 8dp. At 1080px width, density 3 and 3 columns:
        // (1080 − 96) / 3 − 24 = 328 − 24 = 304px.
        maxImageWidth = (BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels
                - Utils.dip2px(32.0F)) / rowCount;
        maxImageWidth -= Utils.dip2px(8.0F);
    }

    public PhotoAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        this(layoutResId, data, 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Requires the RecyclerView to use a GridLayoutManager, because any other layout params
        // type fails this cast.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        params.width = (int) maxImageWidth;
        params.height = (int) maxImageWidth;
        ImageView imageView = helper.getView(R.id.icon);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideImageLoader.getInstance().displayCornerImage(imageView.getContext(), item, imageView, 8, R.mipmap.ic_default_squre);
        imageView.setOnClickListener(v -> {
            List<String> mLists;
            mLists = Lists.newArrayList();
            // Header rows are subtracted so position indexes mData directly.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            // index counts the non-empty URLs before the tapped one. For mData ["a", "", "b"] and
            // a tap at position 2, index is 1, mLists is ["a", "b"], and "b" opens.
            int index = 0;
            int i = 0;
            for (String str : mData) {
                if (!TextUtils.isEmpty(str)) {
                    if (i < position) {
                        index++;
                    }
                    mLists.add(str);
                }
                i++;
            }
            if (mLists != null && mLists.size() > 0) {
                // Math.min clamps index when the tapped tile is itself empty and last: ["a", ""]
                // with a tap at 1 gives index 1, which is clamped to 0.
                ShowImagesActivity.startActivity(v, (ArrayList<String>) mLists, Math.min(index, mLists.size() - 1));
            }
        });
    }
}
