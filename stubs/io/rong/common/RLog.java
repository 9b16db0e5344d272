// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: SDK log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
