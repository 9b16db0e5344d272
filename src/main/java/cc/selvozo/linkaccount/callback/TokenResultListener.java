/*
 * Receives results through onSuccess, with a code and a TokenResult, or through onFailed, with a
 * code and a message.
 */
package cc.selvozo.linkaccount.callback;

/**
 * 预取号、登录、本机号码校验的结果回调（主线程）
 */
public interface TokenResultListener {
    void onSuccess(int resultCode, TokenResult data, String msg);

    void onFailed(int resultCode, String msg);
}
