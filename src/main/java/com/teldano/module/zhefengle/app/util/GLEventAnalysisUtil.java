/*
 * Builds string maps of event attributes and sends each map as a custom event through Umeng's
 * MobclickAgent. Every public method ends in the three-argument onEvent, which drops the event
 * when the context is null.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件统计（埋点）
 */
public class GLEventAnalysisUtil {

    private GLEventAnalysisUtil() {
    }

    public static void onEvent(Context context, String eventId) {
        // Passing an empty map keeps a single path to MobclickAgent, so the null-context check
        // applies here too.
        onEvent(context, eventId, new HashMap<String, String>());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (context == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 埋点：事件 eventId，属性 key = value
     */
    public static void makeBuriedPoint(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        onEvent(context, eventId, map);
    }

    /**
     * 下单商品统计：商品及其一、二级分类
     */
    public static void makeOrderPost(Context context, long shareId, long firstCategory, long secondCategory) {
        // Each id is sent as a decimal string under a fixed key, so shareId 42 becomes "42", and
        // all three go in one OrderPost event.
        Map<String, String> map = new HashMap<>();
        map.put("shareId", String.valueOf(shareId));
        map.put("firstCategory", String.valueOf(firstCategory));
        map.put("secondCategory", String.valueOf(secondCategory));
        onEvent(context, "OrderPost", map);
    }
}
