/*
 * Binds the operator helper to operatorType 1 and the endpoint name "mobile", with a fixed 8000 ms
 * timeout.
 */
package cc.selvozo.linkaccount.d;

import android.content.Context;

import cc.selvozo.linkaccount.callback.TokenResultListener;

/**
 * 中国移动（operatorType 1）的一键登录
 */
public class MobileHelper extends CarrierHelper {
    /**
     * Created once with the application context of the first caller; later contexts are ignored.
     */
    private static MobileHelper instance;

    private MobileHelper(Context context) {
        super(context, 1, "mobile");
    }

    public static synchronized MobileHelper getInstance(Context context) {
        if (instance == null) instance = new MobileHelper(context);
        return instance;
    }

    public void getLoginToken(TokenResultListener listener) {
        // Null means the token stored by the last successful preLogin is used.
        requestToken(null, listener, 8000);
    }

    public void getMobileCode(TokenResultListener listener) {
        requestMobileCode(listener, 8000);
    }
}
