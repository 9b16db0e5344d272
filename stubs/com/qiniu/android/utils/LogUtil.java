// Stand-in for com.qiniu.android.utils.LogUtil, not served by Maven (absent from qiniu-android-sdk 7.3.15): debug log.
package com.qiniu.android.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
