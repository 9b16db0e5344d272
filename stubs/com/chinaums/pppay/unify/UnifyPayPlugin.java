// Stand-in for the ChinaUMS unified pay plugin (com.chinaums.pppay), not served by Maven. No pay app can be
// reached, so a request never starts a payment: it is only kept (last request) and the order stays unpaid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {

    private static UnifyPayPlugin sInstance;
    private UnifyPayRequest mLastRequest;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifyPayPlugin();
        }
        return sInstance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        mLastRequest = request;
        Log.w("UnifyPayPlugin", "no pay app for channel " + (request == null ? null : request.payChannel) + "; unpaid");
    }

    public UnifyPayRequest getLastRequest() {
        return mLastRequest;
    }
}
