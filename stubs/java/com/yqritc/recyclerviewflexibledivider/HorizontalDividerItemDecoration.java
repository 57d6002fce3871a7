/**
 * Stand-in for RecyclerView FlexibleDivider (com.yqritc.recyclerviewflexibledivider): horizontal
 * lines between the rows of a vertical list, built with HorizontalDividerItemDecoration.Builder.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mColorProvider, builder.mSize, builder.mShowLastDivider);
    }

    @Override
    protected Rect getDividerBound(View child, RecyclerView parent) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, mSize);
    }

    public static class Builder {
        private final Context mContext;
        private ColorProvider mColorProvider;
        private int mSize = 1;
        private boolean mShowLastDivider = false;

        public Builder(Context context) {
            mContext = context;
            colorResId(android.R.color.darker_gray);
        }

        public Builder colorResId(@ColorRes int colorId) {
            final int color = ContextCompat.getColor(mContext, colorId);
            mColorProvider = new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            };
            return this;
        }

        /**
         * Divider thickness in pixels.
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder showLastDivider() {
            mShowLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
