/*
 * Single entry point for the SDK's JSON calls. Every public call funnels into post, which builds
 * the request with HttpRequestBuilder, enqueues it on the one shared OkHttpClient, and parses the
 * body with Gson into the given bean type. Transport, HTTP, parse and business errors all become
 * an HttpException. deliver then hops to the main looper and calls one callback method, skipping
 * it when the calling Activity is finishing. The tag passed in is the handle that cancelByTag
 * uses.
 */
package com.jalrevio.installmentpay.http.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrevio.installmentpay.beans.LLApproveInfo;
import com.jalrevio.installmentpay.beans.LLBaseInfo;
import com.jalrevio.installmentpay.beans.LLConfirmInfo;
import com.jalrevio.installmentpay.beans.LLInitInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.okhttp.util.HttpRequestBuilder;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's server calls: each posts the JSON body to {@code <base>/sdk_api/<endpoint>} tagged with
 * the calling screen's tag (cancelByTag on destroy) and answers on the main thread.
 */
public class HttpRequestManager {
    /**
     * Lazily created by getInstance; the synchronized method keeps two threads from building two
     * clients.
     */
    private static HttpRequestManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private HttpRequestManager() {
        // Applies to every call, since all requests share this one client.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) instance = new HttpRequestManager();
        return instance;
    }

    /**
     * Server root (scheme and host, no trailing slash); https://sdk-api.example unless set.
     */
    public static void setBaseUrl(String baseUrl) {
        // Static field on the builder, so the change affects every request built afterwards,
        // whoever builds it.
        HttpRequestBuilder.baseUrl = baseUrl;
    }

    public void cancelByTag(String tag) {
        // OkHttp cancels every queued or running call whose tag matches this one.
        client.cancel(tag);
    }

    // 申请信息（会话、订单、分期方案）
    public void queryApplyInfo(String tag, Context context, JSONObject data, RequestCallback<LLInitInfo> callback) {
        post("queryApplyInfo", tag, context, data, LLInitInfo.class, callback);
    }

    // 上传身份证正面照与人脸照
    public void uploadIdPhotos(String tag, Context context, JSONObject data, RequestCallback<LLBaseInfo> callback) {
        post("uploadIdPhotos", tag, context, data, LLBaseInfo.class, callback);
    }

    // 提交个人信息
    public void submitPersonInfo(String tag, Context context, JSONObject data, RequestCallback<LLBaseInfo> callback) {
        post("submitPersonInfo", tag, context, data, LLBaseInfo.class, callback);
    }

    // 发送短信验证码
    public void sendSmsCode(String tag, Context context, JSONObject data, RequestCallback<LLBaseInfo> callback) {
        post("sendSmsCode", tag, context, data, LLBaseInfo.class, callback);
    }

    // 校验短信验证码，返回审批状态
    public void verifyCode(String tag, Context context, JSONObject data, RequestCallback<LLApproveInfo> callback) {
        post("verifyCode", tag, context, data, LLApproveInfo.class, callback);
    }

    // 轮询审批状态
    public void pollStatus(String tag, Context context, JSONObject data, RequestCallback<LLApproveInfo> callback) {
        post("pollStatus", tag, context, data, LLApproveInfo.class, callback);
    }

    // 分期结果
    public void fetchResult(String tag, Context context, JSONObject data, RequestCallback<LLConfirmInfo> callback) {
        post("fetchResult", tag, context, data, LLConfirmInfo.class, callback);
    }

    // 分期确认信息（成功页）
    public void queryConfirmInfo(String tag, Context context, JSONObject data, RequestCallback<LLConfirmInfo> callback) {
        post("queryConfirmInfo", tag, context, data, LLConfirmInfo.class, callback);
    }

    /**
     * T is bounded by LLBaseInfo so the parsed bean can be asked isSuccess and getRetMsg. enqueue
     * returns at once; the OkHttp callback runs later on an OkHttp thread, never on the caller's.
     */
    private <T extends LLBaseInfo> void post(String endpoint, String tag, final Context context, JSONObject data,
                                             final Class<T> type, final RequestCallback<T> callback) {
        Request request = new HttpRequestBuilder(context)
                .endpoint(endpoint)
                .addJsonHeaders()
                .tag(tag)
                .method(HttpRequestBuilder.HttpMethod.POST)
                .postJson(data)
                .build()
                .getRequest();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network-level failure, such as a connect exceeding 15 s or a read exceeding 30
                // s; there is no response body to read.
                deliver(context, callback, null, new HttpException(e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full before the status check; string() also closes the body.
                String body = response.body().string();
                // A non-2xx status fails with only the code; the body text is not passed on.
                if (!response.isSuccessful()) {
                    deliver(context, callback, null, new HttpException(response.code()));
                    return;
                }
                T info;
                try {
                    info = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    deliver(context, callback, null, new HttpException(e));
                    return;
                }
                // Gson yields null for an empty body. A 2xx response whose bean reports isSuccess
                // false still reaches onFailure, carrying the HTTP code and the server's retMsg.
                if (info == null || !info.isSuccess()) {
                    String msg = info == null ? "empty response" : info.getRetMsg();
                    deliver(context, callback, null, new HttpException(response.code(), msg));
                } else {
                    deliver(context, callback, info, null);
                }
            }
        });
    }

    private <T> void deliver(final Context context, final RequestCallback<T> callback, final T info, final HttpException error) {
        // Every outcome is posted to the main looper, so callbacks may touch views directly.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A closed screen gets no answer.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                // One of the two methods runs, chosen by whether an error was passed; info is null
                // on every failure path.
                if (error == null) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}
