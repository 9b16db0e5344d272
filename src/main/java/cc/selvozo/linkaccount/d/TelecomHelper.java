/*
 * Binds the operator helper to operatorType 2 and the endpoint name "telecom"; callers pass the
 * timeouts.
 */
package cc.selvozo.linkaccount.d;

import android.content.Context;

import cc.selvozo.linkaccount.callback.TokenResultListener;

/**
 * 中国电信（operatorType 2）的一键登录
 */
public class TelecomHelper extends CarrierHelper {
    private static TelecomHelper instance;

    private TelecomHelper(Context context) {
        super(context, 2, "telecom");
    }

    public static synchronized TelecomHelper getInstance(Context context) {
        if (instance == null) instance = new TelecomHelper(context);
        return instance;
    }

    /**
     * An explicit token is used as given; null falls back to the stored pre-login token.
     */
    public void getLoginToken(String preLoginToken, TokenResultListener listener, int timeoutMs) {
        requestToken(preLoginToken, listener, timeoutMs);
    }

    public void getMobileCode(TokenResultListener listener, int timeoutMs) {
        requestMobileCode(listener, timeoutMs);
    }
}
