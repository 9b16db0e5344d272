// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served by Maven: keeps the application the identifiers are read for.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    private static Application sApplication;

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        sApplication = application;
        OAIDLog.print("registered " + application);
    }

    static Application getApplication() {
        return sApplication;
    }
}
