/*
 * Applies a status bar color to a window: it clears translucent status and has the window draw
 * system bar backgrounds. In light mode it also switches to dark icons over a transparent bar,
 * with content laid out beneath the bar.
 */
package com.teldano.module.zhefengle.app.util.statusbar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class StatusBarMImpl implements IStatusBar {
    @Override
    public void setStatusBarColor(Window window, int color, boolean light) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 浅色状态栏：深色字体图标，透明背景
        if (light) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Light mode ignores the passed color and uses transparent.
        window.setStatusBarColor(light ? Color.TRANSPARENT : color);

        View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);

        if (contentView != null) {
            // Clears any foreground overlay left on the content view.
            contentView.setForeground(null);
        }
    }
}
