package com.biz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps to the app's files and to the gallery.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG (quality 90) into the app's external cache directory (the
     * internal cache when there is no external storage) and returns the file's absolute path.
     */
    public static String saveBitmap2File(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "images");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Adds the bitmap to the device's picture gallery and shows a toast. Throws IOException when
     * the gallery does not accept it.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        String name = "IMG_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        if (TextUtils.isEmpty(uri)) {
            throw new IOException("cannot save to gallery");
        }
        ToastUtils.showShort("图片已保存到相册");
    }
}
