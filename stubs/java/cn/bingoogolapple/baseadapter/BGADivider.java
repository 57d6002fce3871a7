/**
 * Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): a RecyclerView item decoration that
 * draws a thin line between rows and, with a StickyDelegate, a category header above the first row
 * of each category plus a header pinned to the top of the list for the category of the first
 * visible row (pushed up by the next category's header as it arrives).
 */
package cn.bingoogolapple.baseadapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

public class BGADivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDividerSize = 1;
    private int mStartSkipCount = 0;
    @DimenRes
    private int mMarginLeftRes;
    @DimenRes
    private int mMarginRightRes;
    private int mMarginLeft = -1;
    private int mMarginRight = -1;
    private StickyDelegate mDelegate;

    private BGADivider() {
        mDividerPaint.setColor(DIVIDER_COLOR);
        mDividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A divider drawn as a 1 px line.
     */
    public static BGADivider newBitmapDivider() {
        // The library's factory of this name draws a bitmap drawable between rows. This stub
        // paints a flat colour rectangle instead.
        return new BGADivider();
    }

    /**
     * The first count rows get no line above them.
     */
    public BGADivider setStartSkipCount(int count) {
        mStartSkipCount = Math.max(0, count);
        return this;
    }

    public BGADivider setMarginLeftResource(@DimenRes int resId) {
        mMarginLeftRes = resId;
        mMarginLeft = -1;
        return this;
    }

    public BGADivider setMarginRightResource(@DimenRes int resId) {
        mMarginRightRes = resId;
        mMarginRight = -1;
        return this;
    }

    public BGADivider setDelegate(StickyDelegate delegate) {
        mDelegate = delegate;
        return this;
    }

    private void resolveMargins(RecyclerView parent) {
        if (mMarginLeft < 0) {
            mMarginLeft = mMarginLeftRes == 0 ? 0 : parent.getResources().getDimensionPixelOffset(mMarginLeftRes);
        }
        if (mMarginRight < 0) {
            mMarginRight = mMarginRightRes == 0 ? 0 : parent.getResources().getDimensionPixelOffset(mMarginRightRes);
        }
    }

    private boolean isCategoryFirst(int position) {
        return mDelegate != null && mDelegate.isCategoryFistItem(position);
    }

    private boolean hasLineAbove(int position) {
        return position > 0 && position >= mStartSkipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (isCategoryFirst(position)) {
            outRect.top = mDelegate.getCategoryHeight();
        } else if (hasLineAbove(position)) {
            outRect.top = mDividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        resolveMargins(parent);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            if (isCategoryFirst(position)) {
                drawCategory(c, left, right, bottom - mDelegate.getCategoryHeight(), mDelegate.getCategoryName(position));
            } else if (hasLineAbove(position)) {
                c.drawRect(left + mMarginLeft, bottom - mDividerSize, right - mMarginRight, bottom, mDividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDelegate == null || parent.getAdapter() == null) {
            return;
        }
        int first = mDelegate.getFirstVisibleItemPosition();
        if (first < 0 || first >= parent.getAdapter().getItemCount()) {
            return;
        }
        resolveMargins(parent);
        int height = mDelegate.getCategoryHeight();
        int top = parent.getPaddingTop();
        // The next category's header pushes the pinned one up once it reaches it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > first && isCategoryFirst(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int nextHeaderTop = child.getTop() - lp.topMargin + Math.round(child.getTranslationY()) - height;
                if (nextHeaderTop < parent.getPaddingTop() + height) {
                    top = Math.min(top, nextHeaderTop - height);
                }
            }
        }
        drawCategory(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                mDelegate.getCategoryName(first));
    }

    private void drawCategory(Canvas c, int left, int right, int top, String name) {
        StickyDelegate d = mDelegate;
        int bottom = top + d.getCategoryHeight();
        c.drawRect(left, top, right, bottom, d.mBackgroundPaint);
        if (!TextUtils.isEmpty(name)) {
            Paint.FontMetrics fm = d.mTextPaint.getFontMetrics();
            float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
            c.drawText(name, left + mMarginLeft, baseline, d.mTextPaint);
        }
    }

    /**
     * Tells the divider which rows start a category, what the category is called and which row is
     * the first visible one.
     */
    public abstract static class StickyDelegate {
        private final int mCategoryHeight;
        final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StickyDelegate() {
            Resources res = Resources.getSystem();
            mCategoryHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, res.getDisplayMetrics()));
            mBackgroundPaint.setColor(Color.parseColor("#F2F2F2"));
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(Color.parseColor("#666666"));
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, res.getDisplayMetrics()));
        }

        protected abstract boolean isCategoryFistItem(int position);

        protected abstract String getCategoryName(int position);

        protected abstract int getFirstVisibleItemPosition();

        /**
         * Height of a category header in pixels (32dp).
         */
        public int getCategoryHeight() {
            return mCategoryHeight;
        }
    }
}
