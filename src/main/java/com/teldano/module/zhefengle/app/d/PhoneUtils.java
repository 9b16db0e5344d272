/*
 * Opens the phone dialer with a number already filled in, without placing the call, from any kind
 * of Context.
 */
package com.teldano.module.zhefengle.app.d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打客服电话：打开拨号界面并填好号码
 */
public class PhoneUtils {
    private PhoneUtils() {
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
