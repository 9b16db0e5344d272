/*
 * Shows short or long toasts from either a text or a string resource. Every overload returns
 * quietly on a null context, and the resource overloads resolve the string and then delegate to
 * the text ones.
 */
package com.mivonor.moyu.uikit.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from holding on to the caller.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showToastLong(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToastLong(context, context.getString(resId));
    }
}
