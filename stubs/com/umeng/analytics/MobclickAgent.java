// Stand-in for the UMeng analytics SDK, not served by Maven:
// custom events are only written to the log, nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "onEvent " + eventId + " " + attributes);
    }
}
