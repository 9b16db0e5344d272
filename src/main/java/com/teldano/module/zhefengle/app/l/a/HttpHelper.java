/*
 * Sends android-async-http GET and POST requests through one shared client with a 15 second
 * timeout. Each URL is first rewritten onto the RetrofitHelper base address. toServerUrl keeps the
 * path and query, drops the scheme, host and port, and joins the rest to the base URL without
 * doubling the slash. request is simply a POST.
 */
package com.teldano.module.zhefengle.app.l.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

/**
 * 旧版页面使用的异步 HTTP 请求（android-async-http）
 * 页面里写的是完整地址，发送前把协议和主机换成 RetrofitHelper 的服务器地址，新旧接口访问同一台服务器
 */
public class HttpHelper {
    private static HttpHelper instance;
    private final AsyncHttpClient client;

    private HttpHelper() {
        client = new AsyncHttpClient();
        client.setTimeout(15 * 1000);
    }

    /**
     * synchronized so that only one client is created; later calls return it whatever context they
     * pass.
     */
    public static synchronized HttpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.get(toServerUrl(url), params, handler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.post(toServerUrl(url), params, handler);
    }

    /**
     * 表单方式提交（POST）
     */
    public RequestHandle request(String url, RequestParams params, ResponseHandlerInterface handler) {
        return post(url, params, handler);
    }

    /**
     * 把完整地址的协议和主机换成服务器地址，保留路径和参数；
     * 例如 https://api.shop.example/order.html?op=5 -> {baseUrl}/order.html?op=5
     */
    public static String toServerUrl(String url) {
        String baseUrl = RetrofitHelper.getBaseUrl();
        // With no input or no base URL, the URL is sent unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Strings without a scheme or host, such as relative paths, are returned unchanged.
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        // Takes the text after the first occurrence of the host; for a URL with host h, port 8080
        // and path /x?y=1, this gives ":8080/x?y=1".
        String pathAndQuery = url.substring(url.indexOf(uri.getHost()) + uri.getHost().length());
        if (uri.getPort() != -1) {
            // The port text is cut off, so the example above becomes "/x?y=1".
            pathAndQuery = pathAndQuery.substring((":" + uri.getPort()).length());
        }
        // A base ending in "/" plus a path starting with "/" would give "//", so one slash is
        // dropped.
        if (baseUrl.endsWith("/") && pathAndQuery.startsWith("/")) {
            return baseUrl + pathAndQuery.substring(1);
        }
        return baseUrl + pathAndQuery;
    }
}
