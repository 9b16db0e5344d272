/*
 * Gates android.util.Log output behind one static threshold. Each method logs only when the
 * threshold is at or below its Android priority. The default ERROR therefore shows errors only,
 * and NONE silences everything.
 */
package com.mivonor.moyu.uikit.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MOYU日志，按级别输出
 */
public class MOYULog {
    private static final String TAG = "MOYU";
    //当前输出级别，低于该级别的日志不输出
    private static int level = MOYULogLevel.ERROR.getLevel();

    public enum MOYULogLevel {
        /**
         * NONE uses Integer.MAX_VALUE so that no level check can pass, while ALL maps to VERBOSE,
         * below every check.
         */
        ALL(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), ERROR(Log.ERROR), NONE(Integer.MAX_VALUE);

        private final int level;

        MOYULogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * No range check; any int is accepted. For example, Log.WARN passes only the error check.
     */
    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    /**
     * 是否输出调试日志
     */
    public static boolean isLoggable() {
        return level <= Log.DEBUG;
    }

    public static void i(String msg) {
        if (level <= Log.INFO) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Uses the class's simple name as the tag instead of TAG.
     */
    public static void i(Class<?> clazz, String msg) {
        if (level <= Log.INFO) {
            Log.i(clazz.getSimpleName(), msg);
        }
    }

    public static void d(Class<?> clazz, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(clazz.getSimpleName(), msg);
        }
    }

    public static void e(Class<?> clazz, String msg) {
        if (level <= Log.ERROR) {
            Log.e(clazz.getSimpleName(), msg);
        }
    }

    /**
     * 输出json，非json按原文输出
     */
    public static void printJson(String tag, String msg, String headString) {
        // Skipped unless debug output is on; a null msg also prints nothing.
        if (level > Log.DEBUG || msg == null) {
            return;
        }
        String text = msg.trim();
        try {
            if (text.startsWith("{")) {
                // Pretty-prints with a two-space indent.
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // Malformed JSON falls back to the original untrimmed text.
            text = msg;
        }
        Log.d(tag, headString + text);
    }
}
