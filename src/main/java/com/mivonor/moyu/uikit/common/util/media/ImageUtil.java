/*
 * Helpers for image display: a width and height holder, a name-based GIF check, Exif orientation
 * to degrees, and fitting a thumbnail between a largest and a smallest edge.
 */
package com.mivonor.moyu.uikit.common.util.media;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 图片尺寸与格式工具
 */
public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 是否gif(按文件名或扩展名判断)
     */
    public static boolean isGif(String name) {
        // Only the ending is checked, case-insensitively, so "a.GIF" and a bare "gif" both match.
        return !TextUtils.isEmpty(name) && name.toLowerCase(Locale.US).endsWith("gif");
    }

    /**
     * Exif 方向 -> 旋转角度
     */
    public static float getImageRotate(int orientation) {
        // Flipped and transposed orientations fall to 0 like normal ones.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 缩略图显示尺寸：长边不超过 maxEdge，短边不小于 minEdge，保持宽高比
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        // Zero or negative sizes give a square of minEdge.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float width = srcWidth;
        float height = srcHeight;
        float longEdge = Math.max(width, height);
        if (longEdge > maxEdge) {
            float ratio = maxEdge / longEdge;
            width *= ratio;
            height *= ratio;
        }
        float shortEdge = Math.min(width, height);
        // Enlarging after the shrink step can push a side past maxEdge, so each side is capped:
        // 4000x1000 with maxEdge 300 and minEdge 100 becomes 300x75, then 300x100.
        if (shortEdge < minEdge) {
            float ratio = minEdge / shortEdge;
            width = Math.min(width * ratio, maxEdge);
            height = Math.min(height * ratio, maxEdge);
        }
        return new ImageSize((int) width, (int) height);
    }
}
