/*
 * Shows a short toast through the application context, so the toast keeps no reference to the
 * calling Activity; showToast is the same call.
 */
package com.jalrevio.installmentpay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
