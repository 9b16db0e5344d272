/*
 * OkHttp interceptor that copies each outgoing request with its Accept header set to JSON, then
 * passes the copy on down the chain.
 */
package com.mivonor.moyu.uikit.http.helper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器：统一添加请求头
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept value already on the request instead of adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
