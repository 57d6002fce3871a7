package com.zz.soldiermarriage.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Binds items of type T to the image cells of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Loads item into the cell.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    /**
     * Creates one cell; by default a center-cropped ImageView.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * A tap on the cell at index; does nothing by default.
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    /**
     * A long press on the cell at index; true consumes it. Not consumed by default.
     */
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }
}
