/*
 * Extracts a preview frame from a local or remote video and shrinks it to the requested thumbnail
 * kind. It also checks a local video file against a 25 MB size limit before use, showing a toast
 * for each rejection.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class VideoUtils {
    public static Bitmap createVideoThumbnail(String str, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever;
        retriever = new MediaMetadataRetriever();
        try {
            // Paths with these network schemes go through the overload that takes a header map;
            // the map passed here is empty.
            if (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("widevine://")) {
                Map<String, String> headers = new Hashtable<>();
                retriever.setDataSource(str, headers);
            } else {
                retriever.setDataSource(str);
            }
            // With no time argument the retriever picks the frame itself; any exception above
            // leaves bitmap null, so null is returned.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when reading failed.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) { // IOException: API 29+
                ex.printStackTrace();
            }
        }
        if (bitmap == null) return null;
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int max = Math.max(w, h);
            if (max > 512) {
                // Scales the longer side down to 512 and keeps the aspect ratio: 1920x1080 gives
                // scale 0.2667 and a 512x288 bitmap, while 400x300 is left as is.
                float scale = 512f / max;
                int w2 = Math.round(scale * w);
                int h2 = Math.round(scale * h);
                bitmap = Bitmap.createScaledBitmap(bitmap, w2, h2, true);
            }
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // Center-crops to 96x96; the recycle option frees the full-size frame. Any other kind
            // returns the full frame unchanged.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    //25MB = 25 * 1024 * 1024
    //BYTES --》 KB --> MB
    private static final int MAX_SIZE = 1024 * 1024 * 25;

    /**
     * 检查视频的大小是否超过限制
     *
     * @return true 未超过限制
     */
    public static boolean checkVideoSize(Context context, String file) {

        if (TextUtils.isEmpty(file)) {
            ToastUtils.showLong("视频不存在");
            return false;
        }
        File videoFile = new File(file);

        if (!videoFile.exists()) {
            ToastUtils.showLong("视频不存在");
            return false;
        }

        // The limit is 26,214,400 bytes; a file of exactly that size still passes.
        if (videoFile.length() > MAX_SIZE) {
            ToastUtils.showLong("视频太大");
            return false;
        }
        return true;
    }
}
