// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), not served by Maven. There is no WeChat
// client: registering only keeps the app id and every pay request is refused (false), so nothing gets paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Context is unused here; the WeChat SDK needs it to reach the WeChat app.
        return new NoClientApi(appId);
    }

    private static final class NoClientApi implements IWXAPI {

        private String mAppId;

        NoClientApi(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Log.w("WXAPI", "WeChat not installed; pay request for " + mAppId + " refused");
            return false;
        }
    }
}
