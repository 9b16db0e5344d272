/*
 * Process-wide entry point for image browsing that hands out the Glide loader held by
 * DefaultImagePickerOption; callers get the lazily created singleton and ask it for the loader.
 */
package com.mivonor.moyu.uikit.common.media.imagepicker;

import com.mivonor.moyu.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.mivonor.moyu.uikit.common.media.imagepicker.option.DefaultImagePickerOption;

/**
 * 图片选择/浏览入口，使用 DefaultImagePickerOption 的配置
 */
public class ImagePicker {

    private static ImagePicker instance;

    private final DefaultImagePickerOption option = DefaultImagePickerOption.getInstance();

    /**
     * Synchronized so that concurrent first calls still create one instance.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public GlideImageLoader getImageLoader() {
        return option.getImageLoader();
    }
}
