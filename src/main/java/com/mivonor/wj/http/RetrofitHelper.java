/*
 * Builds the Retrofit client for Api and produces signed request parameters. getParams2Sign passes
 * the map through MapRemoveNullUtil and adds the timestamp and device fields. getSignedParams then
 * joins the sorted key=value pairs, appends the app secret, lowercases the result, hashes it with
 * MD5Util and stores the hash under sign. The map the caller passes is the one that receives these
 * extra fields, so it must be signed before it is sent.
 */
package com.mivonor.wj.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mivonor.wj.config.WJConfigEntity;
import com.mivonor.wj.constant.ParamsFiled;
import com.mivonor.wj.helper.ConfigHelper;
import com.mivonor.wj.utils.MD5Util;
import com.mivonor.wj.utils.MapRemoveNullUtil;
import com.mivonor.wj.utils.ScreenUtil;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Both timeouts are 3 * 60 * 1000 = 180000 ms, or three minutes, used for connect and read
     * respectively.
     */
    private static final long READ_TIME_OUT = 3 * 60 * 1000;    // 读取数据超时
    private static final long REQUEST_TIME_OUT = 3 * 60 * 1000;    // 请求数据超时

    private static final String TAG = "OkHttp";
    private static Retrofit mRetrofit;

    /**
     * The Retrofit instance is built once and cached, but each call creates a new Api proxy from
     * it.
     */
    public static Api getApi() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(WJConfigEntity.apiHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getOkHttpBuilder())
                    .build();
        }
        return mRetrofit.create(Api.class);
    }

    public static Api getApi(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)){
            throw new NullPointerException("===== okhttp host 不能为空 =====");
        }
        // Replaces the cached instance, so later calls to getApi() without a URL also use this
        // base URL.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpBuilder())
                .build();
        return mRetrofit.create(Api.class);
    }


    /**
     * 获取OkHttpClient
     */
    private static OkHttpClient getOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RequestInterceptor());
        // OkHttp does not retry failed connections automatically under this setting.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * 追加默认参数
     */
    public static void addDefaultParams(Map<String, Object> param) {
        param.put(ParamsFiled.T, System.currentTimeMillis());
        param.put(ParamsFiled.SDKVERSION, WJConfigEntity.sdkVersion);
        param.put(ParamsFiled.SCRH, ScreenUtil.getDisplayHeight());
        param.put(ParamsFiled.SCRW, ScreenUtil.getDisplayWidth());
        param.put(ParamsFiled.MOD, Build.MODEL);
        param.put(ParamsFiled.OSV, Build.VERSION.RELEASE);
        param.put(ParamsFiled.MF, Build.MANUFACTURER);
    }

    /**
     * 生成sign验签参数
     *
     * @param appKey      配置key
     * @param inputParams API业务参数
     */
    public static TreeMap<String, Object> getParams2Sign(String appKey, Map<String, Object> inputParams) {
        MapRemoveNullUtil.removeNullEntry(inputParams);
        addDefaultParams(inputParams);
        // The cast means inputParams must be a TreeMap; its sorted key order is what makes the
        // sign string deterministic.
        return getSignedParams(appKey, (TreeMap<String, Object>) inputParams);
    }


    private static TreeMap<String, Object> getSignedParams(String appKey, TreeMap<String, Object> inputParams) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : inputParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                stringBuilder.append(key).append("=").append(value).append("&");
            }
        }
        // The trailing & is removed before the secret is appended. t is always a non-null long, so
        // the builder is never empty here. Example: entries b=2 and a=1 with secret S give
        // a=1&b=2S, which is lowercased to a=1&b=2s before hashing.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1).append(ConfigHelper.getConfigByKey(appKey).appSecret);
        String signSource = stringBuilder.toString().toLowerCase();
        String sign = MD5Util.getMD5Format(signSource);
        Log.d(RetrofitHelper.TAG, "sign:  " + sign);
        // The sign is stored under the literal key sign in the same map the caller passed, which
        // is where HttpManager reads it back.
        inputParams.put("sign", sign);
        return inputParams;
    }


}
