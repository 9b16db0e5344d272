/*
 * Debug logging gate: d writes to Logcat only after isDebug is set true, which is off by default.
 */
package com.jalrevio.installmentpay.util;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }
}
