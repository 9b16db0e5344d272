/*
 * Shows short toasts through the application context taken at init; before init, or for null or
 * empty text, show does nothing.
 */
package com.tellevik.upbc.cashier.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil2 {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (appContext == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
