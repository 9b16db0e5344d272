package com.mivonor.wj.utils;

import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 图片的mime类型（如 image/png），无法解析返回null
     */
    public static String getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType;
    }
}
