/*
 * Answers yes/no questions about the device from a Context: whether the app holds the internet
 * permission, whether the mobile data setting is on, and whether an active network is connected.
 * The checks are static and share no state; the auth page's availability check uses the
 * connectivity one.
 */
package cc.selvozo.linkaccount.f;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Permission and network checks.
 */
public class AuthUtils {

    public static boolean hasInternetPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the user has mobile data switched on ("mobile_data" setting; on when unknown).
     */
    public static boolean isMobileDataEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
