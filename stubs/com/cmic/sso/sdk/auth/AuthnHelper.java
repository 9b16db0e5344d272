// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso), not served by Maven: only the debug switch
// the app calls; the SDK's log lines follow it.
package com.cmic.sso.sdk.auth;

public class AuthnHelper {

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }
}
