/*
 * Loads images into ImageViews through Glide. Each method sets the view's scale type and then
 * applies one transform together with placeholder and error drawables. The variants differ in
 * their transform: center-inside, RoundedCornersTransformation, GlideRoundTransform(10), Glide's
 * RoundedCorners, or circle crop. The shorter overloads pass ic_default_squre to the longer ones.
 * Each request is tied to Glide.with(ctx), so the context passed in decides whose lifecycle the
 * load follows.
 */
package com.zz.soldiermarriage.utils;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.bumptech.glide.request.RequestOptions.centerInsideTransform;
import static com.bumptech.glide.request.RequestOptions.circleCropTransform;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hdyb.recordlib.utils.DensityUtils;
import com.sinata.hyy.R;

/**
 * 图片工具类
 */

public class GlideImageLoader {

    /**
     * Creates a new object on every call; the class holds no fields, so any instance behaves the
     * same.
     */
    public static GlideImageLoader getInstance() {
        return new GlideImageLoader();
    }

    /**
     * @param object    路径
     * @param imageView
     */
    public void displayImage(Context ctx, Object object, ImageView imageView) {
        // Uses ic_default_squre both while loading and on failure.
        displayImage(ctx, object, imageView, R.mipmap.ic_default_squre);
    }


    public void displayImage(Context ctx, Object object, ImageView imageView, int error) {
        // Glide's centerInside scales the bitmap down to fit within the view, and CENTER_CROP then
        // decides how the view draws the result.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(ctx).load(object)
                .apply(centerInsideTransform().placeholder(error).error(error))
                .into(imageView);
    }


    /**
     * Same load as above, except that the caller picks the view's scale type.
     */
    public void displayImage(Context ctx, Object object, ImageView imageView, int error, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        Glide.with(ctx).load(object)
                .apply(centerInsideTransform().placeholder(error).error(error))
                .into(imageView);

    }


    /**
     * 展示圆角图片
     *
     * @param object
     * @param imageView
     */
    public void displayCornerImage(Context ctx, Object object, ImageView imageView) {
        // Delegates with ic_default_squre, so the image is rounded through
        // GlideRoundTransform(10).
        displayCornerImage(ctx, object, imageView, R.mipmap.ic_default_squre);
    }

    /**
     * The corner radius is 4 dp, turned into pixels for the current screen density by
     * DensityUtils, and one default drawable serves as both placeholder and error image.
     */
    public void displayCornerAvatarImage(Context ctx, Object object, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(ctx).load(object)
                .apply(bitmapTransform(new RoundedCornersTransformation(DensityUtils.dp2px(ctx, 4), 0))
                        .placeholder(R.mipmap.ic_default_squre)
                        .error(R.mipmap.ic_default_squre)
                )
                .into(imageView);
    }


    /**
     * 展示圆角图片
     *
     * @param object
     * @param imageView
     */
    public void displayCornerImage(Context ctx, Object object, ImageView imageView, int error) {
        // The same drawable is shown while loading and on failure, and the view crops to fill its
        // bounds.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(ctx).load(object)
                .apply(bitmapTransform(new GlideRoundTransform(10))
                        .placeholder(error)
                        .error(error))
                .into(imageView);
    }

    /**
     * Identical to the four-argument version except that the caller picks the scale type.
     */
    public void displayCornerImage(Context ctx, Object object, ImageView imageView, int error, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        Glide.with(ctx).load(object)
                .apply(bitmapTransform(new GlideRoundTransform(10))
                        .placeholder(error)
                        .error(error))
                .into(imageView);
    }

    /**
     * 展示圆角图片
     *
     * @param object
     * @param imageView
     */
    public void displayCornerImageWithDefault(Context ctx, Object object, ImageView imageView, int error, int icon) {
        // Unlike the other corner methods, this one takes two drawables: error is shown while
        // loading and icon is shown when the load fails.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(ctx).load(object)
                .apply(bitmapTransform(new GlideRoundTransform(10))
                        .placeholder(error)
                        .error(icon))
                .into(imageView);
    }


    /**
     * 展示圆角图片
     *
     * @param object
     * @param imageView
     */
    public void displayCornerImage(Context ctx, Object object, ImageView imageView, int roundCorner, int error) {
        // roundCorner goes to Glide's RoundedCorners as a pixel radius, and override(300, 300)
        // makes Glide size the image at 300 by 300 pixels whatever the view's size. Rounding is
        // applied to that image, so a roundCorner of 30 rounds each corner by a tenth of the
        // width.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = bitmapTransform(new RoundedCorners(roundCorner)).
                override(300, 300).placeholder(error).error(error);
        Glide.with(ctx).load(object).apply(options).into(imageView);
    }

    /**
     * @param object
     * @param imageView
     */
    public void displayCircleImage(Context ctx, @Nullable Object object, ImageView imageView) {
        // Sets only a placeholder, taken from another module's resources, and no error drawable.
        // FIT_XY stretches the circle-cropped image when the view is not square.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(ctx).load(object).
                apply(circleCropTransform().placeholder(com.biz.http.R.mipmap.ic_default_circle))
                .into(imageView);
    }

    /**
     * @param object
     * @param imageView
     */
    public void displayCircleImage(Context ctx, @Nullable Object object, ImageView imageView, int error) {
        // Adds an error drawable and uses CENTER_CROP, so a non-square view crops the circle
        // instead of stretching it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(ctx).load(object).
                apply(circleCropTransform().placeholder(error).error(error))
                .into(imageView);
    }


    /**
     * @param object    路径
     * @param imageView
     */
    public void displayImageWithoutPlace(Context ctx, Object object, ImageView imageView) {
        // Only changes the scale type to FIT_XY; it starts no Glide request, so the view keeps
        // whatever drawable it already has.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

}
