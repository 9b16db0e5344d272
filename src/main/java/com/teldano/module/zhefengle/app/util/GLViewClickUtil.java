/*
 * Drops clicks that come within 500 ms of the last accepted one. The last accepted time is a
 * single static value shared by every view, so a quick tap on one button also blocks a tap on
 * another.
 */
package com.teldano.module.zhefengle.app.util;

import android.view.View;

/**
 * 防止快速重复点击
 */
public class GLViewClickUtil {

    /**
     * 两次有效点击之间的最短间隔(ms)
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long sLastClickTime;

    public interface NoFastClickListener {
        void onNoFastClick(View view);
    }

    /**
     * 是否为快速点击；不是快速点击时记下本次点击时间
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: with the last click accepted at 1000, a click at 1300 is only 300 ms later, so
        // it counts as fast and the time is not changed; a click at 1600 is accepted and becomes
        // the new reference. If the clock has moved backwards, the second test fails and the click
        // is accepted.
        if (currentTime - sLastClickTime < MIN_CLICK_DELAY_TIME && currentTime >= sLastClickTime) {
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }

    /**
     * 给 view 设置点击事件，间隔过短的点击被忽略
     */
    public static void setNoFastClickListener(View view, final NoFastClickListener listener) {
        if (view == null) {
            return;
        }
        // A null listener removes any existing click listener.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    listener.onNoFastClick(v);
                }
            }
        });
    }
}
