/*
 * Builds Retrofit Api proxies over OkHttp and signs request parameter maps. getApi and
 * getCallBackApi each cache a Retrofit instance in its own static field. Both take their client
 * setup from getOkHttpBuilder and use Gson conversion and RxJava call adapters. getParams2Sign
 * runs a fixed sequence: drop null entries, add the app key and SDK version, then append an
 * uppercase MD5 sign built from the sorted entries and the app secret.
 */
package com.mivonor.moyu.uikit.http.helper;

import android.util.Log;

import com.mivonor.moyu.uikit.http.util.MD5Util;
import com.mivonor.moyu.uikit.http.util.MapRemoveNullUtil;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.utils.MOYULog;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http请求封装辅助类
 */
public class RetrofitHelper {

    /**
     * Instance used by getApi; getCallBackApi keeps its own instance in mCallBackRetrofit.
     */
    private static Retrofit mRetrofit;
    /**
     * Built only on the first getCallBackApi call, so a serverIP or serverPort set afterwards does
     * not change its base URL.
     */
    private static Retrofit mCallBackRetrofit;
    /**
     * 30 * 1000 = 30000 ms; only the connect timeout uses it, so read and write timeouts stay at
     * the OkHttp builder's defaults.
     */
    private static final long REQUEST_TIME_OUT = 30 * 1000;//请求超时时间
    private static final String TAG = "OkHttp";

    /**
     * apiHost must be non-null because isEmpty is called on it. When it is empty the cached
     * instance is reused, so after apiHost is cleared, the instance last built from it stays in
     * use instead of the default host.
     */
    public static Api getApi() {
        // A configured apiHost rebuilds Retrofit and its OkHttp client on every call.
        if (!MOYUConfigEntity.apiHost.isEmpty()) {//配置了apiHost时每次重新创建
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(MOYUConfigEntity.apiHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getOkHttpBuilder())
                    .build();
        } else if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("http://api.service.example")//默认域名
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getOkHttpBuilder())
                    .build();
        }
        return mRetrofit.create(Api.class);
    }

    /**
     * 获得api请求
     *
     * @return
     */
    public static Api getCallBackApi() {
        // Uses its own instance, so the serverIP and serverPort base URL is kept apart from getApi.
        if (mCallBackRetrofit == null) {
            //http://ip:port/
            mCallBackRetrofit = new Retrofit.Builder()
                    .baseUrl("http://" + MOYUConfigEntity.serverIP +":"+ MOYUConfigEntity.serverPort + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getOkHttpBuilder())
                    .build();
        }
        return mCallBackRetrofit.create(Api.class);
    }

    /**
     * 获得OkHttp实例
     *
     * @return
     */
    private static OkHttpClient getOkHttpBuilder() {
        // Returns a new client on each call, so every Retrofit instance built here gets its own
        // OkHttp client.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        //Http Log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                MOYULog.printJson("okhttp", message, "");
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order they were added, so the logger sees a
        // request before RequestInterceptor handles it.
        okHttpBuilder.addInterceptor(loggingInterceptor);

        //请求拦截器
        okHttpBuilder.addInterceptor(new RequestInterceptor());
        okHttpBuilder.retryOnConnectionFailure(false);//断网不重连
        //超时时间
        okHttpBuilder.connectTimeout(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);

        return okHttpBuilder.build();
    }

    /**
     * srcMap must be a TreeMap, or the cast throws ClassCastException; it is changed in place and
     * returned. Example: {b=2, a=1} is signed over the string
     * a=1&appKey=...&b=2&sdkVersion=...&key= followed by the app secret, in key order.
     */
    public static TreeMap<String, Object> getParams2Sign(Map<String, Object> srcMap) {
        MapRemoveNullUtil.removeNullEntry(srcMap);
        addDefaultParams(srcMap);
        return getSignedParams((TreeMap<String, Object>) srcMap);
    }

    /**
     * 添加默认参数
     *
     * @param params
     */
    public static void addDefaultParams(Map<String, Object> params) {
        // These overwrite caller values under the same keys. They are added after null removal, so
        // a null appKey or sdkVersion stays in the map and is only skipped while signing.
        params.put(ParamsFiled.APPKEY, MOYUConfigEntity.appKey);
        params.put(ParamsFiled.SDKVERSION, MOYUConfigEntity.sdkVersion);
    }

    /**
     * 生成MD5签名
     *
     * @param params
     * @return
     */
    private static TreeMap<String,Object> getSignedParams(TreeMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entryEntry : params.entrySet()) {
            String key = entryEntry.getKey();
            Object val = entryEntry.getValue();
            if (key == null || val == null) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(val);
            sb.append("&");
        }
        // Logged before the key=appSecret suffix is appended, so when any entry was written the
        // log line ends at the last '&'.
        Log.d(TAG, sb.toString());
        sb.append("key");
        sb.append("=");
        sb.append(MOYUConfigEntity.appSecret);
        // A sign entry already in the map would be part of the string above and is then
        // overwritten by the new one.
        params.put("sign", MD5Util.getMD5Format(sb.toString()).toUpperCase());
        return params;
    }

}
