package com.zz.soldiermarriage.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine square images: three per row, two per row for exactly four images. Cells are
 * made and filled by the NineGridImageViewAdapter; the view is hidden while it has no images.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImages = new ArrayList<>();
    private int mColumns = 3;
    private int mCellSize;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Shows the first nine of images. spanType 0 is the plain grid, the only layout drawn here.
     * Call setAdapter first.
     */
    public void setImagesData(List<T> images, int spanType) {
        removeAllViews();
        mImages = new ArrayList<>();
        if (images != null) {
            mImages.addAll(images.subList(0, Math.min(images.size(), MAX_SIZE)));
        }
        if (mImages.isEmpty() || mAdapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mColumns = mImages.size() == 4 ? 2 : 3;
        for (int i = 0; i < mImages.size(); i++) {
            final int index = i;
            final ImageView imageView = mAdapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), imageView, index, mImages));
            imageView.setOnLongClickListener(v -> mAdapter.onItemImageLongClick(getContext(), imageView, index, mImages));
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, mImages.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int content = width - getPaddingLeft() - getPaddingRight();
        // Cells are a third of the width also for the 2-column case, so four images stay small.
        mCellSize = (content - mGap * 2) / 3;
        int rows = (count + mColumns - 1) / mColumns;
        int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, mCellSize * rows + mGap * (rows - 1) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCellSize + mGap);
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
