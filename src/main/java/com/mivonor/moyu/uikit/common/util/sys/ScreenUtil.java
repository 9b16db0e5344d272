/*
 * Converts dp to pixels and reads the screen size and status bar height.
 */
package com.mivonor.moyu.uikit.common.util.sys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtil {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    /**
     * screenWidth and screenHeight are copied once when the class loads and are not updated by
     * this class. getDisplayWidth and getDisplayHeight instead read the current metrics on each
     * call.
     */
    public static int screenWidth = metrics.widthPixels;
    public static int screenHeight = metrics.heightPixels;

    /**
     * Uses the system density captured at class load, whereas dp2px takes the given context's
     * resources.
     */
    public static int dip2px(float dipValue) {
        return (int) (dipValue * metrics.density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name; if it is absent the height
        // is 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
