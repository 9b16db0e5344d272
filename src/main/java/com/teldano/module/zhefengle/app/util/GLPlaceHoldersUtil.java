/*
 * Returns a fixed app scheme string; the context argument is not used.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

/**
 * 获得占位符
 */

public class GLPlaceHoldersUtil {
    public static String getPlaceHolderAppScheme(Context context) {
        return "apppaytest";
    }
}
