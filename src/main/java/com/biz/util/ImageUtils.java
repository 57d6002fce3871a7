package com.biz.util;

import android.widget.ImageView;

import com.biz.http.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading into ImageViews (Glide).
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads a local image file.
     */
    public void displayLocalFileImage(ImageView imageView, File file) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(file)
                .apply(new RequestOptions().error(R.mipmap.ic_default_squre))
                .into(imageView);
    }

    /**
     * Loads an image from the net; while loading nothing is shown, and a failed or empty url
     * shows the default square image.
     */
    public void displayNetImageWithError(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().error(R.mipmap.ic_default_squre).fallback(R.mipmap.ic_default_squre))
                .into(imageView);
    }
}
