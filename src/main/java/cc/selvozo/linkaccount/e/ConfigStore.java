/*
 * Keeps the SDK's settings in one private SharedPreferences file, through one shared instance. The
 * app-info answer writes the keys and switches, the getters read them back with fixed defaults,
 * and the operator helpers read tempKey for their calls. The service root is a static value
 * outside the preferences, so it stays the same for every instance and is reset on process start.
 * The mobile-network flag lives only in memory.
 */
package cc.selvozo.linkaccount.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored configuration: the keys the service gave this app, switches the service sets
 * (encrypted reports, reports, silent login, forced auth page), and the service address.
 */
public class ConfigStore {
    /**
     * Service root, a setting: the placeholder host by default; a test points it at its stand-in.
     */
    private static String serviceUrl = "https://sdk-service.example/";

    /**
     * Created once with the application context of the first caller.
     */
    private static ConfigStore instance;
    private final SharedPreferences prefs;
    /**
     * Not persisted, so it reads false again in every new process.
     */
    private boolean mobileNetworkReady;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("linkaccount_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) instance = new ConfigStore(context);
        return instance;
    }

    public static void setServiceUrl(String url) {
        serviceUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Keeps the app keys of the service's answer.
     */
    public void saveKeys(String tempKey, String tempPrivateKey, String timestamp, String deviceId) {
        // One editor and one apply, so the four values are committed together and the call does
        // not block on disk.
        prefs.edit().putString("tempKey", tempKey).putString("tempPrivateKey", tempPrivateKey)
                .putString("timestamp", timestamp).putString("deviceId", deviceId).apply();
    }

    public void saveSwitches(boolean encrypt, boolean report, boolean durationReport, int durationMinutes, boolean silentLogin, boolean authPageForced) {
        prefs.edit().putBoolean("encrypt", encrypt).putBoolean("report", report).putBoolean("durationReport", durationReport)
                .putInt("durationMinutes", durationMinutes).putBoolean("silentLogin", silentLogin)
                .putBoolean("authPageForced", authPageForced).apply();
    }

    public String getTempKey() {
        // Never null: unset keys read as an empty string.
        return prefs.getString("tempKey", "");
    }

    public String getTempPrivateKey() {
        return prefs.getString("tempPrivateKey", "");
    }

    public String getTimestamp() {
        return prefs.getString("timestamp", "");
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public boolean isKeyRefreshRequired() {
        return prefs.getBoolean("keyRefresh", false);
    }

    public void setKeyRefreshRequired(boolean required) {
        prefs.edit().putBoolean("keyRefresh", required).apply();
    }

    public boolean isEncryptEnabled() {
        return prefs.getBoolean("encrypt", false);
    }

    public boolean isReportEnabled() {
        return prefs.getBoolean("report", false);
    }

    public boolean isDurationReportEnabled() {
        return prefs.getBoolean("durationReport", false);
    }

    public int getDurationMinutes() {
        // -1 means no duration has been set.
        return prefs.getInt("durationMinutes", -1);
    }

    public boolean isDurationReported() {
        return prefs.getBoolean("durationReported", false);
    }

    public void setDurationReported(boolean reported) {
        prefs.edit().putBoolean("durationReported", reported).apply();
    }

    public boolean isSilentLoginEnabled() {
        return prefs.getBoolean("silentLogin", false);
    }

    public boolean isAuthPageForced() {
        // True if the service forced the auth page or if useDefaultAuthActivity is unset or true;
        // only setUseDefaultAuthActivity(false) together with authPageForced false yields false.
        return prefs.getBoolean("authPageForced", false) || prefs.getBoolean("useDefaultAuthActivity", true);
    }

    public void setUseDefaultAuthActivity(boolean useDefault) {
        prefs.edit().putBoolean("useDefaultAuthActivity", useDefault).apply();
    }

    public boolean isMobileNetworkReady() {
        return mobileNetworkReady;
    }

    public void setMobileNetworkReady(boolean ready) {
        // A plain field with no lock or volatile, so a value written on one thread may not be seen
        // at once on another.
        mobileNetworkReady = ready;
    }
}
