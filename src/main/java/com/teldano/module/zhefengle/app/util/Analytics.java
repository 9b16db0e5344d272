package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import java.util.Map;

/**
 * 自定义事件统计（同 GLEventAnalysisUtil）
 */
public class Analytics {

    private Analytics() {
    }

    public static void onEvent(Context context, String eventId) {
        GLEventAnalysisUtil.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        GLEventAnalysisUtil.onEvent(context, eventId, map);
    }

    public static void trackEvent(Context context, String eventId, String key, String value) {
        GLEventAnalysisUtil.makeBuriedPoint(context, eventId, key, value);
    }
}
