/*
 * Draws a spinner of ten rounded bars around the view's centre and animates it by redrawing every
 * 100 ms while running. Each onDraw advances count, which turns the whole ring by one 36° step. It
 * reschedules itself only while run is true, so start and stop control the loop through that flag.
 */
package com.biz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    // Paint
    private Paint paint;
    // 半径
    private int radius = 90;
    private int count = 0;
    private RectF rectF;
    private boolean run = false;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints and always measures a 2 × radius square, which is 180 ×
        // 180 px by default.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // One bar, 10 px wide and 30 px tall, centred on x = radius above the centre; onDraw
        // rotates copies of it.
        rectF = new RectF(radius - 5, 30, radius + 5, 60);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.rotate(count * 36, radius, radius);
        for (int i = 0; i < 10; i++) {
            // Alpha falls by 20 per bar, from 255 down to 75 on the tenth.
            paint.setAlpha(255 - i * 20);
            canvas.drawRoundRect(rectF, 10, 10, paint);
            canvas.rotate(36, radius, radius);
        }
        count++;
        if (count > 9) {
            count = 0;
        }
        if (run) {
            postInvalidateDelayed(100);
        }
    }


    public void start() {
        if (!run) {
            // The run check stops a second postInvalidateDelayed chain from starting when start is
            // called while already running.
            postInvalidateDelayed(100);
            run = true;
        }
    }

    public void stop() {
        // A frame already pending still draws once, but it schedules no further frame.
        run = false;
    }

}
