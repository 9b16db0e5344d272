// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served by Maven: switch for the library's log lines.
package com.github.gzuliyujiang.oaid;

import android.util.Log;

public final class OAIDLog {

    private static final String TAG = "OAID";
    private static boolean enable;

    private OAIDLog() {
    }

    public static void enable() {
        enable = true;
    }

    public static void print(Object log) {
        if (enable) {
            Log.d(TAG, String.valueOf(log));
        }
    }
}
