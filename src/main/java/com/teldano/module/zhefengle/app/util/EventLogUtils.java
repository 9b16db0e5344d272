/*
 * Forwards one event that has a single key/value attribute to GLEventAnalysisUtil.makeBuriedPoint;
 * the private constructor leaves only the static method.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

/**
 * 事件埋点（同 GLEventAnalysisUtil.makeBuriedPoint）
 */
public class EventLogUtils {

    private EventLogUtils() {
    }

    public static void logEvent(Context context, String eventId, String key, String value) {
        GLEventAnalysisUtil.makeBuriedPoint(context, eventId, key, value);
    }
}
