/**
 * Stand-in for Android-PickerView 4.1.x wheelview (com.contrarywind): a vertical wheel that draws
 * the adapter's items with the current one centred between two divider lines. Dragging turns the
 * wheel and a tap moves the tapped row to the centre; when the finger lifts the wheel settles on
 * the nearest item and calls the OnItemSelectedListener with it. setCurrentItem does not call it.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic;
    private int mCurrent;
    private DividerType mDividerType = DividerType.FILL;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private float mItemHeight;
    /**
     * How far the wheel is dragged, in px; positive moves items down.
     */
    private float mOffset;
    private float mDownY;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mCurrent = currentItem;
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setDividerColor(int dividerColor) {
        mDividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        mItemHeight = mTextPaint.getTextSize() * 2;
        requestLayout();
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private String label(int index) {
        Object item = mAdapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /**
     * Wraps the index round when cyclic, else clamps it to the items.
     */
    private int normalize(int index, int count) {
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(label(i)));
        }
        int width = (int) textWidth + (int) mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = (int) (mItemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (count > 0) {
            int rows = (int) (getHeight() / mItemHeight / 2) + 2;
            int shift = (int) (mOffset / mItemHeight);
            float rest = mOffset - shift * mItemHeight;
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            for (int i = -rows; i <= rows; i++) {
                int index = mCurrent - shift + i;
                if (mCyclic) {
                    index = normalize(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // Rows are drawn flat at even spacing, each with one of two text colours. The
                // library bends the rows round a drum, shrinking and squeezing those away from the
                // centre; this stub does not.
                float y = centerY + i * mItemHeight + rest;
                mTextPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2 ? mTextColorCenter : mTextColorOut);
                canvas.drawText(label(index), centerX, y - (metrics.ascent + metrics.descent) / 2, mTextPaint);
            }
        }
        float left = 0;
        float right = getWidth();
        if (mDividerType == DividerType.WRAP && count > 0) {
            float half = mTextPaint.measureText(label(normalize(mCurrent, count))) / 2 + mItemHeight / 2;
            left = Math.max(0, centerX - half);
            right = Math.min(getWidth(), centerX + half);
        }
        canvas.drawLine(left, centerY - mItemHeight / 2, right, centerY - mItemHeight / 2, mDividerPaint);
        canvas.drawLine(left, centerY + mItemHeight / 2, right, centerY + mItemHeight / 2, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                if (!mCyclic) {
                    // Keeps the first item from moving below the centre and the last above it.
                    mOffset = Math.max((mCurrent - (count - 1)) * mItemHeight, Math.min(mOffset, mCurrent * mItemHeight));
                }
                invalidate();
                return true;
            // Unlike the library, lifting the finger never flings the wheel on with its speed and
            // never animates the settle. In this stub the wheel jumps straight to the target item,
            // and the listener is called at once, even when the item is unchanged.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    target = mCurrent + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                } else {
                    target = mCurrent - Math.round(mOffset / mItemHeight);
                }
                mOffset = 0;
                mCurrent = normalize(target, count);
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(mCurrent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
