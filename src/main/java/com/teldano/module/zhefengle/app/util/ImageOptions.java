/*
 * Builds Universal Image Loader display options by forwarding to ImageUtil. One variant takes only
 * a bitmap config; the others take loading, empty and failure images plus either a config or a
 * displayer.
 */
package com.teldano.module.zhefengle.app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * ImageLoader 显示配置（同 ImageUtil.getImageOptions）
 */
public class ImageOptions {

    private ImageOptions() {
    }

    public static DisplayImageOptions forConfig(Bitmap.Config config) {
        return ImageUtil.getImageOptions(config);
    }

    public static DisplayImageOptions build(int loadingRes, int emptyRes, int failRes, Bitmap.Config config) {
        return ImageUtil.getImageOptions(loadingRes, emptyRes, failRes, config);
    }

    public static DisplayImageOptions build(int loadingRes, int emptyRes, int failRes, BitmapDisplayer displayer) {
        return ImageUtil.getImageOptions(loadingRes, emptyRes, failRes, displayer);
    }
}
