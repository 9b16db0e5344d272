/*
 * Throttles clicks: a call counts as valid only when at least 400 ms have passed since the
 * previous call.
 */
package com.teldano.module.zhefengle.app.util;

public class NoDoubleClickUtil {
    private static long sLastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 400;

    public static boolean isValidClick() {
        boolean valid = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            valid = true;
        }
        // The time is updated on every call, including rejected ones, so taps at 0, 300 and 600 ms
        // give valid, invalid and invalid.
        sLastClickTime = currentTime;
        return valid;
    }
}
