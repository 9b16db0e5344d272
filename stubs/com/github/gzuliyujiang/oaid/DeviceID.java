// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served by Maven. No vendor OAID service (MSA, HMS, ...) is
// present, so the OAID is never supported and its request ends in onOAIDGetError. Android ID and the unique
// ID are read from the device as the library does (unique ID: Android ID, else an ID derived from Build).
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceID {

    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        OAIDLog.print("OAID not supported on this device");
        // The error callback runs at once, on the caller's thread, before getOAID returns. In the
        // library, most providers answer later, after binding to their service.
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || "9774d56d682e549c".equals(id) ? "" : id;
    }

    public static String getUniqueID(Context context) {
        String id = getAndroidID(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String pseudo = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(pseudo.getBytes()).toString().replace("-", "");
    }
}
