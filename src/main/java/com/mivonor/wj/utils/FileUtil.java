package com.mivonor.wj.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;

public class FileUtil {

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * 扩展名（不带点），没有扩展名返回空串
     */
    public static String getExtensionName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 图片宽高 {width, height}
     */
    public static int[] getImgWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * 视频宽高（按旋转角度交换）
     */
    public static Pair<Integer, Integer> readVideoPixel(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return rotation == 90 || rotation == 270 ? new Pair<>(height, width) : new Pair<>(width, height);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                WJLog.e("readVideoPixel: " + e.getMessage());
            }
        }
    }

    /**
     * 视频时长（秒）
     */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                WJLog.e("getLocalVideoDuration: " + e.getMessage());
            }
        }
    }

    private static int parseInt(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }
}
