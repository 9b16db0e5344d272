// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: SDK log, printed when TuSdk.enableDebugLog(true).
package org.lasque.tusdk.core.utils;

import android.util.Log;

import org.lasque.tusdk.core.TuSdk;

public class TLog {

    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        if (TuSdk.isDebugLog()) {
            Log.d(TAG, String.format(format, args));
        }
    }
}
