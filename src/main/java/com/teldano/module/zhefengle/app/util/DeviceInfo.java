/*
 * Fills the static OAID, IMEI and ANDROID_ID fields at startup, preferring values cached by
 * SharedPreferencesUtil and otherwise asking the oaid library's DeviceID, then caching what it
 * gets. OAID is looked up only on Android Q and above and arrives through the IGetter callback, so
 * it can still be "" right after init returns. IMEI is looked up only on Android M and above.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.github.gzuliyujiang.oaid.OAIDLog;

public class DeviceInfo {
    private static String TAG = "DeviceInfo";
    public static String OAID = "";
    public static String IMEI = "";

    public static String ANDROID_ID = "";


    public static void init(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OAID = SharedPreferencesUtil.getInstance(application).getAppOaid();
            Log.d(TAG, "OAID:" + OAID);
            if (TextUtils.isEmpty(OAID)) {
                // Registers the application and checks OAID support before requesting it.
                DeviceIdentifier.register(application);
                DeviceID.supportedOAID(application);
                OAIDLog.enable();
                DeviceID.getOAID(application, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        OAID = oaid;
                        Log.d(TAG, "OAID:" + OAID);
                        // Only a successful lookup is cached; on error OAID stays empty, so the
                        // next init asks again.
                        SharedPreferencesUtil.getInstance(application).putAppOaid(OAID);
                    }

                    @Override
                    public void onOAIDGetError(Exception e) {
                        Log.d(TAG, "OAID:" + OAID);
                    }
                });
            }
        }
        initImei(application);
        ANDROID_ID = SharedPreferencesUtil.getInstance(application).getAndroidId();
        if (TextUtils.isEmpty(ANDROID_ID)) {
            // Fetched once and cached, so later starts read the stored value.
            ANDROID_ID = DeviceID.getAndroidID(application);
            SharedPreferencesUtil.getInstance(application).putAndroidId(ANDROID_ID);
        }
        Log.d(TAG, "ANDROID_ID:" + ANDROID_ID);

    }

    public static void initImei(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IMEI = SharedPreferencesUtil.getInstance(application).getImei();
            if (TextUtils.isEmpty(IMEI)) {
                // Fetched once and cached; later starts read the stored value.
                IMEI = DeviceID.getUniqueID(application);
                SharedPreferencesUtil.getInstance(application).putImei(IMEI);
            }
            Log.d(TAG, "IMEI:" + IMEI);
        }
    }
}
