/*
 * Binds the operator helper to operatorType 3 and the endpoint name "unicom"; callers pass the
 * timeouts.
 */
package cc.selvozo.linkaccount.d;

import android.content.Context;

import cc.selvozo.linkaccount.callback.TokenResultListener;

/**
 * 中国联通（operatorType 3）的一键登录
 */
public class UnicomHelper extends CarrierHelper {
    private static UnicomHelper instance;

    private UnicomHelper(Context context) {
        super(context, 3, "unicom");
    }

    public static synchronized UnicomHelper getInstance(Context context) {
        if (instance == null) instance = new UnicomHelper(context);
        return instance;
    }

    /**
     * Always uses the stored pre-login token, so preLogin must have succeeded first.
     */
    public void getLoginToken(TokenResultListener listener, int timeoutMs) {
        requestToken(null, listener, timeoutMs);
    }

    public void getMobileCode(TokenResultListener listener, int timeoutMs) {
        requestMobileCode(listener, timeoutMs);
    }
}
