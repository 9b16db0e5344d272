/*
 * Writes debug-level messages to logcat only while DEBUG is true.
 */
package com.teldano.module.zhefengle.app.util;

import android.util.Log;

/**
 * 日志输出：只在调试开关打开时写到 logcat。
 */
public class GLLog {

    /**
     * 调试开关
     */
    public static boolean DEBUG = true;

    public static void trace(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
