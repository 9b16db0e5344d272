/*
 * Keeps launch and session bookkeeping in one private preferences file, behind a process-wide
 * singleton. refreshLaunchInfo adds one to the launch count and stamps the launch time.
 * startSession records a start time, flushSession adds the time since then to a running foreground
 * total, and clearSession drops the start time. The order per session is startSession,
 * flushSession, then clearSession: a second flush without a clear adds the interval from the same
 * start again.
 */
package cc.selvozo.linkaccount.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Launch and session bookkeeping of the SDK (launch count and time, session start).
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;

    private PreferenceHelper(Context context) {
        // Holding the application context keeps the singleton from holding on to the first
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) instance = new PreferenceHelper(context);
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("linkaccount_session", Context.MODE_PRIVATE);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void refreshLaunchInfo() {
        prefs().edit()
                .putInt("launchCount", prefs().getInt("launchCount", 0) + 1)
                .putLong("lastLaunch", System.currentTimeMillis())
                .apply();
    }

    /**
     * Adds the session that just ended to the total foreground time.
     */
    public void flushSession(Context context) {
        long start = prefs().getLong("sessionStart", 0);
        if (start > 0) {
            long total = prefs().getLong("foregroundMillis", 0) + (System.currentTimeMillis() - start);
            prefs().edit().putLong("foregroundMillis", total).apply();
        }
    }

    public void clearSession(Context context) {
        prefs().edit().remove("sessionStart").apply();
    }

    public void startSession() {
        prefs().edit().putLong("sessionStart", System.currentTimeMillis()).apply();
    }
}
