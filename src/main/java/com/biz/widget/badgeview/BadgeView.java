/*
 * Draws a count badge over another view. bindTarget puts a FrameLayout in the target's place in
 * its parent and adds the target and this view to it, both filling the container, so the badge
 * view has the target's bounds. Binding a new target first puts the old target back where its
 * container stood. Each setter stores a size, colour, offset or gravity and calls invalidate, and
 * onDraw works out the badge rectangle from these values on every pass.
 */
package com.biz.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Draws a red badge with a number over a target view. bindTarget puts the target and this view
 * into a FrameLayout that takes the target's place (and layout params) in its parent; the badge
 * is drawn inside the target's bounds. The badge shows only while the number is above 0.
 */
public class BadgeView extends View implements Badge {

    /**
     * Badge background, the app's red_light.
     */
    private static final int BADGE_COLOR = 0xFFFF5B5B;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();

    private int mBadgeNumber;
    private float mPadding;
    /**
     * Padding and offsets are kept in px; the setters with isDp true convert them once when they
     * are set.
     */
    private float mOffsetX;
    private float mOffsetY;
    private int mGravity = Gravity.TOP | Gravity.END;
    private View mTarget;

    public BadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(BADGE_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Defaults are given in dp and scaled by this view's density, e.g. 5 dp of padding is 15
        // px at density 3.
        mTextPaint.setTextSize(dp2px(10));
        mPadding = dp2px(5);
        mOffsetX = dp2px(1);
        mOffsetY = dp2px(1);
    }

    /**
     * Attaches the badge over target, which must already be in a parent view. Returns this badge.
     */
    public Badge bindTarget(View target) {
        // Binding the same target again returns at once, so the target is never wrapped in two
        // containers.
        if (target == null || target == mTarget) {
            return this;
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("the badge's target must have a parent view");
        }
        // Undoes the earlier bind: the old target goes back into the old parent at the container's
        // index, with the container's layout params, which were the old target's own.
        if (mTarget != null && getParent() instanceof ViewGroup) {
            ViewGroup oldContainer = (ViewGroup) getParent();
            oldContainer.removeView(this);
            if (oldContainer.getParent() instanceof ViewGroup) {
                ViewGroup oldParent = (ViewGroup) oldContainer.getParent();
                int oldIndex = oldParent.indexOfChild(oldContainer);
                ViewGroup.LayoutParams oldParams = oldContainer.getLayoutParams();
                oldParent.removeView(oldContainer);
                // The target must leave the container before it is re-added, because a view that
                // still has a parent cannot be added to another one.
                oldContainer.removeView(mTarget);
                oldParent.addView(mTarget, oldIndex, oldParams);
            }
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The container takes over the target's params and index, so it gets the target's place
        // and size in the parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Siblings of a RelativeLayout or ConstraintLayout may be placed relative to the target's id.
        if (parent instanceof RelativeLayout || parent instanceof ConstraintLayout) {
            container.setId(target.getId());
        }
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTarget = target;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDp) {
        mTextPaint.setTextSize(isDp ? dp2px(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDp) {
        mPadding = isDp ? dp2px(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        mOffsetX = isDp ? dp2px(offsetX) : offsetX;
        mOffsetY = isDp ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    private String getBadgeText() {
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber <= 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // A text size of 0 gives no text height or width, so the badge is made of padding alone.
        float textHeight = mTextPaint.getTextSize() > 0 ? fm.descent - fm.ascent : 0;
        float textWidth = mTextPaint.getTextSize() > 0 ? mTextPaint.measureText(text) : 0;
        // A single character gets a circle, longer text a pill of the same height.
        float height = textHeight + mPadding * 2;
        // Worked case: text 30 px high with 15 px padding gives a height of 60; "5" at 18 px wide
        // gives max(60, 48) = 60, a circle, while "99+" at 54 px gives 84, a pill.
        float width = Math.max(height, textWidth + mPadding * 2);
        // With no text size and no padding the height is 0, and nothing is drawn.
        if (height <= 0) {
            return;
        }
        int layoutDirection = ViewCompat.getLayoutDirection(this);
        // START and END are resolved against the layout direction, so END means the right edge in
        // left-to-right layouts and the left edge in right-to-left ones.
        int gravity = GravityCompat.getAbsoluteGravity(mGravity, layoutDirection);
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mOffsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2f + mOffsetX;
                break;
            // Anything other than LEFT or CENTER_HORIZONTAL, including no horizontal gravity at
            // all, puts the badge at the right edge.
            default:
                left = getWidth() - mOffsetX - width;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - mOffsetY - height;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2f + mOffsetY;
                break;
            // TOP, and any gravity with no vertical part, places the badge mOffsetY below the top.
            default:
                top = mOffsetY;
                break;
        }
        // Kept inside the view, which is the target's size, so the badge is never cut off.
        left = Math.max(0, Math.min(left, getWidth() - width));
        // If the badge is larger than the view, min gives a negative value and max pins the badge
        // to the left or top edge.
        top = Math.max(0, Math.min(top, getHeight() - height));
        mBadgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBackgroundPaint);
        if (textHeight > 0) {
            // Centres the glyphs vertically; ascent is negative, so with ascent -28 and descent 8
            // the baseline is centerY + 10.
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    private float dp2px(float dp) {
        // Unlike Utils.dp2px, the result is not rounded, so fractional pixels are kept.
        return dp * getResources().getDisplayMetrics().density;
    }
}
