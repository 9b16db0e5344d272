/*
 * Thin static wrapper over one private SharedPreferences file: every call reopens it by name, so
 * all callers share the same stored values and clear wipes them all.
 */
package com.jalrevio.installmentpay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the current application (order, token, amounts, poll times), kept in one prefs file.
 */
public class PrefsStore {
    private static final String NAME = "ll_installment_pay";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a later getString in the same process already
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
