/*
 * Posts a JSON object to a cashier endpoint on a new background thread and hands the outcome back
 * on the main thread. queryRequest and payRequest only append a path to apiUrl. post does the
 * network work and deliver switches threads, so a Callback always runs on the main looper and gets
 * onFailure or onSuccess, never both.
 */
package com.tellevik.upbc.cashier.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 收银台接口：JSON POST，结果在主线程回调。queryRequest 查询订单（{api}/query），payRequest 下单（{api}/pay）。
 */
public class HttpUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Bound to the main looper, so a Runnable posted from the worker thread runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onFailure(String simpleMsg);

        void onSuccess(String response);
    }

    public static void queryRequest(String apiUrl, JSONObject params, Callback callback) {
        // apiUrl is joined as it stands, so a value that ends in a slash gives a double slash
        // before query.
        post(apiUrl + "/query", params, callback);
    }

    public static void payRequest(String apiUrl, JSONObject params, Callback callback) {
        post(apiUrl + "/pay", params, callback);
    }

    private static void post(final String url, final JSONObject params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15000 ms for connecting and 15000 ms for reading; a timeout in either throws
                    // an IOException and ends in the generic network message.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(params.toString().getBytes(UTF_8));
                    out.close();
                    int code = conn.getResponseCode();
                    // Any status but 200, other 2xx codes included, fails with the code in the
                    // text, for example 网络请求失败(500); the body is then not read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliver(callback, null, "网络请求失败(" + code + ")");
                        return;
                    }
                    deliver(callback, read(conn.getInputStream()), null);
                } catch (IOException e) {
                    deliver(callback, null, "网络异常，请稍后重试");
                } finally {
                    // Runs on every path, including the early return for a non-200 status.
                    if (conn != null) conn.disconnect();
                }
            }
        }, "tellevik-http").start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies up to 4096 bytes per pass until read reports the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), UTF_8);
    }

    private static void deliver(final Callback callback, final String response, final String failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A non-null failure wins; on success response is the whole body decoded as UTF-8,
                // which may be empty.
                if (failure != null) {
                    callback.onFailure(failure);
                } else {
                    callback.onSuccess(response);
                }
            }
        });
    }
}
