/*
 * Passes info and debug messages to android.util.Log only when MOYULog.isLoggable returns true;
 * otherwise they are dropped.
 */
package com.mivonor.moyu.uikit.common.util.log;

import android.util.Log;

import com.mivonor.moyu.uikit.utils.MOYULog;

/**
 * UI组件日志，随 MOYULog 级别输出
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (MOYULog.isLoggable()) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (MOYULog.isLoggable()) {
            Log.d(tag, msg);
        }
    }
}
