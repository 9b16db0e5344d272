/*
 * Talks to one operator's sign-in endpoints over JSON POST. Each call runs on a new thread, sends
 * the stored tempKey and, where needed, a token, and hands the parsed answer to a callback.
 * preLogin must run first: it stores the masked number and the pre-login token, which the token
 * and mobileCode calls reuse, and it broadcasts 40201 with a PreLoginResult and then 40215.
 * Results and failures reach the listener through a main-thread Handler.
 */
package cc.selvozo.linkaccount.d;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cc.selvozo.linkaccount.b.a.ApiResponse;
import cc.selvozo.linkaccount.b.a.RequestSender;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.e.ConfigStore;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * One operator's sign-in service at {@code <service>carrier/<name>/}: preLogin (masked number and
 * pre-login token, resultCode 6666), token (login token, 6000), mobileCode (number check token,
 * 6001). Calls run on their own thread; answers reach the listener on the main thread.
 */
abstract class CarrierHelper {
    /**
     * Expected resultCode of each call; any other value, including a missing one, is a failure.
     */
    static final int PRE_LOGIN_OK = 6666;
    static final int TOKEN_OK = 6000;
    static final int MOBILE_CODE_OK = 6001;

    protected final Context context;
    private final int operatorType;
    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because call threads write these fields and later calls read them from other
     * threads.
     */
    private volatile String preLoginToken;
    /**
     * Set by the last successful preLogin and copied into every TokenResult this helper builds
     * afterwards.
     */
    private volatile String mobile;

    CarrierHelper(Context context, int operatorType, String name) {
        this.context = context.getApplicationContext();
        this.operatorType = operatorType;
        this.name = name;
    }

    public void preLogin(final TokenResultListener listener, final int timeoutMs) {
        call("preLogin", null, timeoutMs, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                // A 200 answer that isn't JSON parses empty, reads resultCode 0 and fails here.
                if (json.optInt("resultCode") != PRE_LOGIN_OK) {
                    failed(listener, json);
                    return;
                }
                mobile = json.optString("mobile");
                preLoginToken = json.optString("token");
                Intent result = new Intent("cc.linkedme.linkaccount.MAIN_ACTION");
                result.putExtra("code", 40201);
                // The result broadcast goes out before the 40215 broadcast, so receivers see the
                // number before they see pre-login reported done.
                result.putExtra("broad_object", new PreLoginResult(operatorType, mobile, preLoginToken));
                LocalBroadcastManager.getInstance(context).sendBroadcast(result);
                Intent done = new Intent("cc.linkedme.linkaccount.MAIN_ACTION");
                done.putExtra("code", 40215);
                done.putExtra("broad_arg1", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(done);
                succeeded(listener, PRE_LOGIN_OK, null, json);
            }
        });
    }

    void requestToken(String token, final TokenResultListener listener, int timeoutMs) {
        // An explicit token wins; with null the stored pre-login token is used, and if preLogin
        // never succeeded that is null too and no token goes in the body.
        call("token", token == null ? preLoginToken : token, timeoutMs, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json.optInt("resultCode") == TOKEN_OK) {
                    succeeded(listener, TOKEN_OK, json.optString("accessToken"), json);
                } else {
                    failed(listener, json);
                }
            }
        });
    }

    void requestMobileCode(final TokenResultListener listener, int timeoutMs) {
        // Always uses the stored pre-login token, so calling this before a successful preLogin
        // sends no token.
        call("mobileCode", preLoginToken, timeoutMs, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                if (json.optInt("resultCode") == MOBILE_CODE_OK) {
                    succeeded(listener, MOBILE_CODE_OK, json.optString("accessToken"), json);
                } else {
                    failed(listener, json);
                }
            }
        });
    }

    private interface Answer {
        void onAnswer(JSONObject json);
    }

    /**
     * The key is read on the calling thread before the new thread starts; an empty tempKey is
     * still sent.
     */
    private void call(final String action, final String token, final int timeoutMs, final Answer answer) {
        final String appKey = ConfigStore.getInstance(context).getTempKey();
        // A new thread per call, named "linkaccount-" plus the operator name; nothing limits how
        // many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("appKey", appKey);
                    if (token != null) body.put("token", token);
                } catch (Exception ignored) {
                    // string values are always accepted
                }
                ApiResponse response = RequestSender.postJson(ConfigStore.getServiceUrl() + "carrier/" + name + "/" + action,
                        body.toString(), timeoutMs);
                // Any status but 200, including -1 for no answer, replaces the body with an empty
                // object.
                JSONObject json = response.getStatusCode() == HttpURLConnection.HTTP_OK ? response.getJson() : new JSONObject();
                if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    try {
                        // Failed transport reads as resultCode 10000 with its message, so
                        // callbacks treat it like any other failure code.
                        json.put("resultCode", 10000);
                        json.put("msg", "网络请求失败");
                    } catch (Exception ignored) {
                        // constant values
                    }
                }
                // Runs on the worker thread; the callback itself posts to the main thread.
                answer.onAnswer(json);
            }
        }, "linkaccount-" + name).start();
    }

    private void succeeded(final TokenResultListener listener, final int code, final String accessToken, final JSONObject json) {
        // Built on the worker thread, so it holds the number stored at that moment.
        final TokenResult result = new TokenResult(code, operatorType, mobile, accessToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                // A null listener is checked on the main thread, so the work still runs and only
                // the delivery is skipped.
                if (listener != null) listener.onSuccess(code, result, json.optString("msg"));
            }
        });
    }

    private void failed(final TokenResultListener listener, final JSONObject json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // A missing resultCode reports as 10000, for example an empty object from a
                // non-JSON 200 answer.
                if (listener != null) listener.onFailed(json.optInt("resultCode", 10000), json.optString("msg"));
            }
        });
    }
}
