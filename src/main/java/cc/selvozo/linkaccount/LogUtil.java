/*
 * Writes the SDK's log lines under one shared tag. Debug, warning and exception output appears
 * only after setDebug(true); reportError writes an error line whatever the flag, with the code,
 * the type and the message.
 */
package cc.selvozo.linkaccount;

import android.util.Log;

/**
 * SDK 日志：debug/warn 只在 debug 模式输出；错误总会记下，并带上错误码。
 */
public class LogUtil {
    private static final String TAG = "LinkAccount";
    /**
     * Static and shared by every caller; it starts false, so nothing but errors is logged until
     * setDebug(true).
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (debug) Log.w(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        if (debug && e != null) Log.w(TAG, e.toString());
    }

    /**
     * @param type 0 pre-login, 1 login, 2 mobile code, 3 other
     */
    public static void reportError(int code, int type, String msg, Throwable e) {
        // A null msg prints as nothing, so reportError(10002, 3, null, null) logs "error 10002 (3)
        // " and no stack trace.
        Log.e(TAG, "error " + code + " (" + type + ") " + (msg == null ? "" : msg), e);
    }

    public static void reportErrorCode(int code, String msg, Throwable e) {
        reportError(code, 3, msg, e);
    }
}
