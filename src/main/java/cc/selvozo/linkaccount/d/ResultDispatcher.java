/*
 * Logs a failure and posts it to the app's listener on the main thread. An empty or null message
 * is replaced with the fixed text for the code.
 */
package cc.selvozo.linkaccount.d;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cc.selvozo.linkaccount.LogUtil;
import cc.selvozo.linkaccount.callback.TokenResultListener;

/**
 * Failures to the app's listener, on the main thread. An empty message gets the code's text.
 */
public class ResultDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param type 0 pre-login, 1 login, 2 mobile code, 3 other
     */
    public static void dispatch(final int code, int type, final TokenResultListener listener, String msg) {
        // For example dispatch(10005, 0, l, null) sends the carrier-undetermined text, while an
        // unlisted code such as 10001 gets the general failure text.
        final String text = TextUtils.isEmpty(msg) ? textOf(code) : msg;
        LogUtil.debug("result " + code + " (" + type + "): " + text);
        // The result is logged even when no listener is given.
        if (listener == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(code, text);
            }
        });
    }

    private static String textOf(int code) {
        // 10005, 10006 and 10007 share one text; every unlisted code falls to the default.
        switch (code) {
            case 10000:
                return "网络请求失败";
            case 10005:
            case 10006:
            case 10007:
                return "无法确定当前运营商";
            case 10010:
                return "用户取消登录";
            case 10011:
                return "获取本机号码失败";
            case 10012:
                return "用户选择其他登录方式";
            default:
                return "一键登录失败";
        }
    }
}
