/*
 * Reads string, color and drawable resources by forwarding to GLResourcesUtil.
 */
package com.teldano.module.zhefengle.app.util;

import android.graphics.drawable.Drawable;

/**
 * 读取字符串、颜色、图片资源（同 GLResourcesUtil）
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int strId) {
        return GLResourcesUtil.getString(strId);
    }

    public static int getColor(int colorId) {
        return GLResourcesUtil.getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return GLResourcesUtil.getDrawable(drawableId);
    }
}
