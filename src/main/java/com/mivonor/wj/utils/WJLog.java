package com.mivonor.wj.utils;

import android.util.Log;

public class WJLog {

    private static final String TAG = "WJLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(Class<?> clazz, String msg) {
        Log.i(TAG, clazz.getSimpleName() + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(TAG, clazz.getSimpleName() + ": " + msg);
    }
}
