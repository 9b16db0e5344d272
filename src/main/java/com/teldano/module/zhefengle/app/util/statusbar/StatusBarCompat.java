/*
 * Colours the status bar and, from Android 6.0, hands the colour and the light setting to
 * StatusBarMImpl. A light bar whose content must stay below it then gets its flags reset.
 */
package com.teldano.module.zhefengle.app.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏颜色设置
 */
public class StatusBarCompat {

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color, boolean light, boolean contentUnderBar) {
        setStatusBarColor(activity.getWindow(), color, light, contentUnderBar);
    }

    /**
     * @param light           浅色状态栏（深色字体图标），Android 6.0 起有效
     * @param contentUnderBar 为 false 时内容不延伸到状态栏下，状态栏使用 color
     */
    public static void setStatusBarColor(Window window, int color, boolean light, boolean contentUnderBar) {
        // Below Android 6.0 only the colour is applied; light and contentUnderBar are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setStatusBarColor(color);
            return;
        }
        new StatusBarMImpl().setStatusBarColor(window, color, light);
        if (light && !contentUnderBar) {
            // Replaces the whole flag set with only the light flag, clearing whatever other flags
            // were set before, and then applies the colour again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(color);
        }
    }
}
