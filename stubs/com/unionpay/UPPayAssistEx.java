// Stand-in for the UnionPay payment plugin (com.unionpay), not served by Maven. The plugin is never installed,
// so no payment can start: startPay answers -1 ("plugin missing") and nothing is ever paid. A pay result reaches
// the app only as an activity result with extra "pay_result" (success/fail/cancel), which a test delivers itself.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx";

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w(TAG, "UnionPay plugin not installed; order " + orderInfo + " stays unpaid");
        return PLUGIN_NOT_FOUND;
    }

    /** Nothing can be installed here: the request is only logged. */
    public static void installUPPayPlugin(Context context) {
        Log.w(TAG, "UnionPay plugin cannot be installed");
    }
}
