/*
 * Converts between dp and px using the screen density and answers two questions from the SDK
 * singleton: whether login can go ahead, and what the host app's label is.
 */
package cc.selvozo.linkaccount.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cc.selvozo.linkaccount.LinkAccount;

/**
 * Sizes and checks of the auth page.
 */
public class AuthUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The login button works only while the SDK instance exists and the network is usable.
     */
    public static boolean isAuthAvailable(Context context) {
        return LinkAccount.getInstance() != null && cc.selvozo.linkaccount.f.AuthUtils.isNetworkConnected(context);
    }

    /**
     * Label of the host app, for "并授权…获取本机号码".
     */
    public static String getAppName() {
        LinkAccount linkAccount = LinkAccount.getInstance();
        // With no SDK instance the label is an empty string, not null.
        if (linkAccount == null) return "";
        Context context = linkAccount.getApplicationContext();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
