/*
 * Contract for coloring a window's status bar, optionally light-themed.
 */
package com.teldano.module.zhefengle.app.util.statusbar;

import android.view.Window;

interface IStatusBar {
    void setStatusBarColor(Window window, int color, boolean light);
}
