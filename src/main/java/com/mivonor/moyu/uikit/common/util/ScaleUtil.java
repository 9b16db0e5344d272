package com.mivonor.moyu.uikit.common.util;

public class ScaleUtil {

    /**
     * 按比例显示图片大小
     *
     * @param src       原图宽度
     * @param srcHeight 原图高度
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 调整后的宽高
     */
    public static int[] scale(int src, int srcHeight, int maxWidth, int maxHeight) {
        // Images within both bounds keep their size; only downscaling is done.
        if (src <= maxWidth && srcHeight <= maxHeight) {
            return new int[]{src, srcHeight};
        }
        // The side with the larger ratio to its limit drives the scale, e.g. 2000x1000 into 500x500
        // gives a scale of 4 and a result of 500x250. The other side then stays within its own limit.
        if (src * 1.0 / maxWidth > srcHeight * 1.0 / maxHeight) {
            double scale = src * 1.0 / maxWidth;
            double h = srcHeight / scale;
            int height = (int) h;
            return new int[]{maxWidth, height};
        } else {
            double scale = srcHeight * 1.0 / maxHeight;
            double h = src / scale;
            int width = (int) h;
            return new int[]{width, maxHeight};
        }
    }
}
