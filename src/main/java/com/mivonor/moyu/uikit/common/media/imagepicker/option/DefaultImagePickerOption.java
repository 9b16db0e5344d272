/*
 * Holds the default settings for picking and browsing, currently one GlideImageLoader, as a lazily
 * created singleton; ImagePicker reads the loader from here, so both share one instance.
 */
package com.mivonor.moyu.uikit.common.media.imagepicker.option;

import com.mivonor.moyu.uikit.common.media.imagepicker.loader.GlideImageLoader;

/**
 * 图片选择/浏览的默认配置：图片加载器
 */
public class DefaultImagePickerOption {

    private static DefaultImagePickerOption instance;

    private final GlideImageLoader imageLoader = new GlideImageLoader();

    public static synchronized DefaultImagePickerOption getInstance() {
        if (instance == null) {
            instance = new DefaultImagePickerOption();
        }
        return instance;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }
}
