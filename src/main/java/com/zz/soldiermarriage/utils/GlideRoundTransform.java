/*
 * Center-crops a loaded image to the requested size and then rounds its corners by a pixel radius
 * fixed when the object is built. The equality, hash and disk-cache key all derive from that one
 * pixel radius, so Glide reuses cached results between instances with the same radius.
 */
package com.zz.soldiermarriage.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crops to the target size, then rounds the corners. The radius is
 * given in dp (new GlideRoundTransform(10) rounds by 10dp).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.zz.soldiermarriage.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int dp) {
        // Converts dp to pixels with the system display density, e.g. 10dp at density 3.0 gives
        // 30px, and 1dp at density 1.5 rounds to 2px.
        this.radius = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first because cropping after rounding would cut the rounded corners away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so each radius gets its own disk-cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
