// Stand-in for the QQ connect SDK (com.tencent.tauth), not served by Maven: there is no QQ client, so nobody is
// ever signed in; logout only forgets the session.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String mAppId;
    private boolean mSessionValid;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isSessionValid() {
        return mSessionValid;
    }

    public void logout(Context context) {
        mSessionValid = false;
    }
}
