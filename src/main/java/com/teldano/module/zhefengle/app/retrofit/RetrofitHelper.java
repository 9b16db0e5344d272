/*
 * Builds the app's Retrofit services and the common request parameters. getHttpsApi caches one Api
 * for each combination of cookie use and timeout. Each Api has its own OkHttpClient with the path
 * interceptor and, optionally, a cookie jar backed by PersistentCookieStore. setBaseUrl discards
 * those cached instances, so later calls use the new address. getRequestParams merges the caller's
 * fields with platform, version, device and login fields for every form request.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.DeviceInfo;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.http.GLHttpRequestField;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http请求封装辅助类：Api 实例与公共请求参数
 */
public class RetrofitHelper {

    /**
     * 接口域名：默认取系统属性 zfl.api.baseUrl，没有时用默认域名；启动时可用 setBaseUrl 改为其他地址
     */
    private static final String DEFAULT_BASE_URL = "https://api.shop.example/";
    /**
     * Read once when the class loads; after that, only setBaseUrl changes it.
     */
    private static String sBaseUrl = System.getProperty("zfl.api.baseUrl", DEFAULT_BASE_URL);

    private static final int REQUEST_TIME_OUT = 30 * 1000;//请求超时时间 ms
    private static final int APP_V = 200;
    private static final String APP_V_NAME = "5.8.9";
    private static final String CHANNEL = "huaWei";

    /**
     * key：是否带 Cookie + 超时时间
     */
    private static final Map<String, Api> sApis = new HashMap<>();

    public static synchronized void setBaseUrl(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in '/', so one is appended; clearing
        // sApis forces Api instances bound to the old address to be rebuilt.
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        sApis.clear();
    }

    public static synchronized String getBaseUrl() {
        return sBaseUrl;
    }

    /**
     * 七牛上传配置：上传域名取系统属性 zfl.upload.host（host:port，http），没有时用 SDK 默认的自动区域
     */
    public static Configuration getUploadConfig() {
        String host = System.getProperty("zfl.upload.host");
        // A null zone leaves the choice of upload zone to the builder's default.
        return new Configuration.Builder().zone(host == null ? null : new FixedZone(new String[]{host})).build();
    }

    public static Api getHttpsApi() {
        return getHttpsApi(true, REQUEST_TIME_OUT);
    }

    public static Api getHttpsApi(int timeOut) {
        return getHttpsApi(true, timeOut);
    }

    /**
     * @param withCookie false 时不带本应用的 Cookie（第三方广告接口）
     */
    public static Api getHttpsApi(boolean withCookie) {
        return getHttpsApi(withCookie, REQUEST_TIME_OUT);
    }

    public static synchronized Api getHttpsApi(boolean withCookie, int timeOut) {
        // For example, getHttpsApi() uses the key "true:30000", so every caller with the same
        // cookie choice and timeout shares one Api instance.
        String key = withCookie + ":" + timeOut;
        Api api = sApis.get(key);
        if (api == null) {
            api = buildRetrofit(withCookie, timeOut).create(Api.class);
            sApis.put(key, api);
        }
        return api;
    }

    /**
     * 其他接口定义（如 ApiClient.Service）用同样的域名、Cookie 与超时
     */
    static synchronized <T> T create(Class<T> service) {
        // Not cached: each call builds a new Retrofit and OkHttpClient, with a new cookie store
        // over the same shared cookies.
        return buildRetrofit(true, REQUEST_TIME_OUT).create(service);
    }

    private static Retrofit buildRetrofit(boolean withCookie, int timeOut) {
        return new Retrofit.Builder()
                .baseUrl(sBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient(withCookie, timeOut))
                .build();
    }

    private static OkHttpClient getOkHttpClient(boolean withCookie, int timeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(new PathInterceptor());
        if (withCookie) {
            // PersistentCookieStore keeps cookies in a static map, so every client with cookies
            // sees the cookies that any other client received.
            final PersistentCookieStore cookieStore = new PersistentCookieStore(ZFLApplication.getIns());
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each cookie is stored under the request host, so loadForRequest only sees
                    // cookies from responses of that same host.
                    for (Cookie cookie : cookies) {
                        cookieStore.add(url, cookie);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return cookieStore.get(url);
                }
            });
        }
        return builder.build();
    }

    /**
     * Api 的路径参数 @Path("path") 未声明 encoded，Retrofit 会把其中的 '/' 编码成 %2F；这里还原成真实路径，
     * 以 '/' 开头的路径不产生 "//"。服务端下发的完整地址（与接口域名同协议）经 Retrofit 解析后只剩 "//host/..."，按该地址请求。
     */
    private static class PathInterceptor implements Interceptor {
        /**
         * Matches "//" followed by a segment holding '.' or ':' and then '/', which is a host or
         * host:port embedded in the path.
         */
        private static final Pattern HOST_IN_PATH = Pattern.compile("//([^/]*[.:][^/]*/.*)");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // Paths without an escaped slash go through untouched; upper-casing the path lets one
            // check catch both %2F and %2f.
            if (!url.encodedPath().toUpperCase().contains("%2F")) {
                return chain.proceed(request);
            }
            String path = url.encodedPath().replace("%2F", "/").replace("%2f", "/");
            Matcher matcher = HOST_IN_PATH.matcher(path);
            // Example: the path value "/api/user" arrives as "/%2Fapi%2Fuser" and becomes
            // "//api/user", which has no host-like segment, so it collapses to "/api/user". A path
            // that leaves "//a.b:8080/x" instead becomes a new URL with the original scheme, that
            // host and path, and the original query.
            HttpUrl newUrl = matcher.find()
                    ? HttpUrl.get(url.scheme() + "://" + matcher.group(1)).newBuilder().encodedQuery(url.encodedQuery()).build()
                    : url.newBuilder().encodedPath(path.replaceAll("/{2,}", "/")).build();
            return chain.proceed(request.newBuilder().url(newUrl).build());
        }
    }

    /**
     * 公共请求参数：在调用方参数的基础上加上平台、版本、渠道、网络、时间戳、设备与登录信息；去掉值为 null 的项
     *
     * @param map 调用方参数，可为 null
     */
    public static Map<String, Object> getRequestParams(Context context, Map<String, Object> map) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        // The caller's entries are copied first, so the common fields below overwrite any caller
        // value under the same key, except the token, which is added only when absent.
        params.put(GLHttpRequestField.S, SystemUtil.getS());
        params.put(GLHttpRequestField.V, APP_V);
        params.put(GLHttpRequestField.C, CHANNEL);
        params.put(GLHttpRequestField.APPV, APP_V);
        params.put(GLHttpRequestField.APPV_NAME, APP_V_NAME);
        // With a null context, both the network type and the token are left out.
        if (context != null) {
            params.put(GLHttpRequestField.NETWORK_TYPE, SystemUtil.getNetworkTypeInt(context));
        }
        params.put(GLHttpRequestField.TIMESTAMP, System.currentTimeMillis());
        if (!TextUtils.isEmpty(DeviceInfo.OAID)) {
            params.put(GLHttpRequestField.OAID, DeviceInfo.OAID);
        }
        params.put(GLHttpRequestField.DISTINCT_ID, GLSensorsdataUtil.createEventsDistinctId());
        // 已登录（userId 不为 -1）且调用方未给 token 时带上本地 token
        if (context != null && LoginHelper.getUserId(context) != -1 && !params.containsKey(GLHttpRequestField.TOKEN)) {
            params.put(GLHttpRequestField.TOKEN, LoginHelper.getToken(context));
        }
        // Retrofit's @FieldMap rejects null values, so any null from the caller or from a getter
        // above is removed before the map is returned.
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == null) {
                iterator.remove();
            }
        }
        return params;
    }
}
