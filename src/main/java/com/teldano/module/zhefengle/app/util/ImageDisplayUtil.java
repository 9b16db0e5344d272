/*
 * Forwards image display with caller-given options to GLImageLoaderUtil, so it uses that class's
 * lazily configured loader.
 */
package com.teldano.module.zhefengle.app.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示（同 GLImageLoaderUtil.displayImage）
 */
public class ImageDisplayUtil {

    private ImageDisplayUtil() {
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        GLImageLoaderUtil.displayImage(url, imageView, options);
    }
}
