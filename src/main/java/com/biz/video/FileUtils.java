package com.biz.video;

import com.biz.util.FileUtil;

/**
 * File helpers of the video screens; the size text comes from FileUtil.
 */
public class FileUtils {

    /**
     * Same as FileUtil.getFileSize, e.g. "2.35MB".
     */
    public static String getFileSize(String path) {
        return FileUtil.getFileSize(path);
    }
}
