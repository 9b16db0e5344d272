/*
 * Sets or clears only the light-status-bar bit on the window's decor view, leaving every other
 * system UI flag as it was.
 */
package com.teldano.module.zhefengle.app.util.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 切换状态栏字体图标的深浅色，其他系统 UI 标志保持不变
 */
public class LightStatusBarCompat {

    private LightStatusBarCompat() {
    }

    /**
     * @param lightStatusBar true：浅色状态栏、深色字体图标；Android 6.0 以下无效
     */
    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // The current flags are read first, so OR-ing in or masking out one bit keeps the rest;
        // writing the bit alone would clear them.
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
