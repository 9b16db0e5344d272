/*
 * Parses trimmed strings into int, long or double, and returns 0 on null or malformed input
 * instead of throwing.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.Map;

/**
 * 字符串转数字，失败时返回 0 而不抛异常
 */
public class NumberUtil {

    private NumberUtil() {
    }

    public static int getIntQuietly(String value) {
        try {
            // Catching Exception covers both the NullPointerException from trim on null and
            // NumberFormatException: " 12 " gives 12, while "1.5" gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongQuietly(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongQuietly(Map<String, String> map, String key) {
        // A null map or an absent key both give 0.
        return map == null ? 0 : getLongQuietly(map.get(key));
    }

    public static double getDoubleQuietly(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
