package com.zz.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: a text on a coloured background. Setters return the item, so
 * calls chain.
 */
public class SwipeMenuItem {

    private int mBackgroundColor;
    private String mText;
    private int mTextColor = Color.WHITE;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public String getText() {
        return mText;
    }

    public SwipeMenuItem setTextColor(@ColorInt int color) {
        mTextColor = color;
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Width in px (or WRAP_CONTENT, the default).
     */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Height in px, or MATCH_PARENT (the default) for the row's height.
     */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }
}
