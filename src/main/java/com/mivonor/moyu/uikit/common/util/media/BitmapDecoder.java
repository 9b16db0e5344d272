/*
 * Reads image sizes and decodes images scaled toward a target size; both decode paths share
 * sampleSize to pick a power-of-two reduction.
 */
package com.mivonor.moyu.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * 图片解码：只读尺寸或按目标尺寸采样
 */
public class BitmapDecoder {

    /**
     * 图片宽高 {width, height}，读取失败为 {0, 0}
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // A failed bounds decode leaves negative sizes, which are clamped so callers see {0, 0}.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first pass reads only the size; the second decodes pixels at the chosen reduction.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 流只能读一次，按屏幕尺寸估算采样率
     */
    public static Bitmap decodeSampled(InputStream is, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        // The stream is decoded at full size once. A null result passes straight through, and a
        // result within twice the target in both directions is returned unscaled.
        if (bitmap == null || (bitmap.getWidth() <= reqWidth * 2 && bitmap.getHeight() <= reqHeight * 2)) {
            return bitmap;
        }
        int sample = sampleSize(bitmap.getWidth(), bitmap.getHeight(), reqWidth, reqHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sample, bitmap.getHeight() / sample, true);
        if (scaled != bitmap) {
            // The full-size original is freed only when scaling produced a new bitmap.
            bitmap.recycle();
        }
        return scaled;
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Doubles while halving again still meets both targets: 4000x3000 toward 1000x1000 gives
        // 2, since 4000/4 = 1000 fits but 3000/4 = 750 does not.
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
