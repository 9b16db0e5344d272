/*
 * Drops clicks that arrive within 500 ms of the last accepted click. It uses one static timestamp
 * shared by every view in the process, so a click on one view also blocks a quick click on
 * another.
 */
package com.mivonor.moyu.uikit.common.util;

import android.view.View;

/**
 * 防止快速重复点击
 */
public class GLViewClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime: clicks at 1000 and 1300 ms give false then
        // true, and a third at 1501 ms is accepted again.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void setNoFastClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            if (!isFastClick()) {
                listener.onClick(v);
            }
        });
    }
}
