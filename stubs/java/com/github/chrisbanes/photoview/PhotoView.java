/**
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): an ImageView that reports taps on
 * the photo to an OnPhotoTapListener. Pinch zoom is not rebuilt; the image is shown as a plain
 * ImageView shows it.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoView extends AppCompatImageView {

    private OnPhotoTapListener mPhotoTapListener;
    private final GestureDetector mGestureDetector;
    // Position of the tap being reported, in view pixels; negative when the click did not come
    // from a touch (e.g. performClick from accessibility), then the centre is reported.
    private float mTapX = -1f;
    private float mTapY = -1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mTapX = e.getX();
                mTapY = e.getY();
                performClick();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPhotoTapListener == null) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mPhotoTapListener != null) {
            float x = mTapX >= 0 ? mTapX : getWidth() / 2f;
            float y = mTapY >= 0 ? mTapY : getHeight() / 2f;
            RectF shown = getShownRect();
            float fx = shown.width() > 0 ? (x - shown.left) / shown.width() : 0.5f;
            float fy = shown.height() > 0 ? (y - shown.top) / shown.height() : 0.5f;
            mPhotoTapListener.onPhotoTap(this, fx, fy);
            handled = true;
        }
        mTapX = -1f;
        mTapY = -1f;
        return handled;
    }

    /**
     * Area the drawable covers inside this view, or the whole view when there is no drawable.
     */
    private RectF getShownRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, getWidth(), getHeight());
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
