// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the application context and size helpers.
package org.lasque.tusdk.core;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSdkContext {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context context() {
        if (sContext == null) {
            throw new IllegalStateException("TuSdk.init was not called");
        }
        return sContext;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static TuSdkSize getDisplaySize() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return TuSdkSize.create(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dip2px(float dip) {
        return (int) (dip * context().getResources().getDisplayMetrics().density + 0.5f);
    }
}
