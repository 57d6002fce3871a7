/*
 * Splits the height inside the padding into 27 equal rows, one per label. Each label is drawn
 * centred in its row, and the selected label is drawn in fake bold. A touch's y position is mapped
 * to a row. mSelected is shared by drawing and touch handling: it is -1 while no touch is in
 * progress, and moving to a new row updates the tip, notifies the delegate and redraws.
 */
package com.zz.soldiermarriage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A–Z (and "#") index bar. Touching or dragging over it selects a letter: the delegate
 * is told each time the letter changes, and the tip TextView (if set) shows the letter until the
 * finger lifts.
 */
public class IndexView extends View {

    private static final String[] CATEGORIES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate mDelegate;
    private TextView mTipTv;
    /**
     * -1 is never a row, so the first DOWN of a touch always counts as a change.
     */
    private int mSelected = -1;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The bubble that shows the letter being touched; it is hidden when the touch ends.
     */
    public void setTipTv(TextView tipTv) {
        mTipTv = tipTv;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 540px of height with no padding gives 20px rows.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CATEGORIES.length;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Moves the baseline so the text's vertical middle sits on the row's middle; ascent is
        // negative, so this adds about half the glyph height.
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < CATEGORIES.length; i++) {
            mPaint.setFakeBoldText(i == mSelected);
            // The x value is the view's centre because the paint aligns text to the centre.
            canvas.drawText(CATEGORIES[i], getWidth() / 2f, getPaddingTop() + itemHeight * i + baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) CATEGORIES.length;
                // With 20px rows and no padding, y = 45 gives row 2, which is "C".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamping keeps a drag above the bar on "A" and a drag below it on "#".
                // Truncation alone would give -1 for y = -25 with 20px rows.
                index = Math.max(0, Math.min(CATEGORIES.length - 1, index));
                // Only a change of row notifies, so a drag within one row calls the delegate once.
                if (index != mSelected) {
                    mSelected = index;
                    if (mTipTv != null) {
                        mTipTv.setText(CATEGORIES[index]);
                        mTipTv.setVisibility(VISIBLE);
                    }
                    if (mDelegate != null) {
                        mDelegate.onIndexViewSelectedChanged(this, CATEGORIES[index]);
                    }
                    invalidate();
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes touching the same letter again notify anew.
                mSelected = -1;
                if (mTipTv != null) {
                    mTipTv.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Receives the label ("A" to "Z" or "#") each time the touched row changes.
     */
    public interface Delegate {
        void onIndexViewSelectedChanged(IndexView indexView, String category);
    }
}
