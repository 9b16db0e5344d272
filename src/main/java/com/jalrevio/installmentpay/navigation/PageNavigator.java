/*
 * Thin wrappers over Activity.startActivity and startActivityForResult that build an explicit
 * Intent for the given screen class and copy a Bundle of extras onto it when one is given.
 */
package com.jalrevio.installmentpay.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the SDK's screens, handing the current screen's extras on.
 */
public class PageNavigator {

    public static void startActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public static void startActivityWithExtras(Activity activity, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        // A null Bundle just starts the screen without extras.
        if (extras != null) intent.putExtras(extras);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) intent.putExtras(extras);
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
