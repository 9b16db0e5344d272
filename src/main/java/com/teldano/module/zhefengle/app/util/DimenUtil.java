package com.teldano.module.zhefengle.app.util;

import android.app.Activity;

/**
 * 尺寸：委托给 SystemUtil
 */
public class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(float dp) {
        return SystemUtil.dp2px(dp);
    }

    public static int screenWidth() {
        return SystemUtil.getDisplayAreaWidth();
    }

    public static int statusBarHeight(Activity activity) {
        return SystemUtil.getStatusBarHeight();
    }
}
