/*
 * Clips the children's drawing to a rounded rectangle that is rebuilt from the current size on
 * every draw pass. The layout's own background is drawn before this clip, so it is not rounded.
 */
package com.zz.soldiermarriage.ui.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children are clipped to a rectangle with 8dp rounded corners (chat
 * images).
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to px, e.g. 16px on a density-2 screen.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Restoring to the saved count afterwards keeps the clip from affecting later drawing on
        // the same canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
