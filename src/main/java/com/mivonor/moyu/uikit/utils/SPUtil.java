/*
 * Static helpers over private SharedPreferences files. put picks the typed setter from the value's
 * runtime type, and get picks the typed getter from the default's type. A read must therefore pass
 * a default of the same type that was written.
 */
package com.mivonor.moyu.uikit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class SPUtil {

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value != null) {
            // Any other non-null type is saved as its toString text; a null value writes nothing,
            // but apply still runs.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk asynchronously, so there is no success
        // result to check.
        editor.apply();
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A type mismatch, such as a stored Long read with an Integer default, makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default, or any other type, is read as a string; a null default returns null
        // when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
