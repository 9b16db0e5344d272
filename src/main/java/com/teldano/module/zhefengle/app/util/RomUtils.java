/*
 * Groups per-device permission checks; the nested FloatWindowManager reports whether the app may
 * draw overlays.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 机型相关的权限判断
 */
public class RomUtils {

    private RomUtils() {
    }

    /**
     * 悬浮窗权限
     */
    public static class FloatWindowManager {

        private FloatWindowManager() {
        }

        /**
         * Android 6.0 以下默认有权限
         */
        public static boolean checkPermission(Context context) {
            // Before Android M the permission counts as granted; from M on, the system's
            // canDrawOverlays answers.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
    }
}
