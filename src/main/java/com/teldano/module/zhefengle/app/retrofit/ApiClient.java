/*
 * Retrofit interface for a few conversation-page calls, built through RetrofitHelper.create, so it
 * shares the cookie jar, timeout and path handling of the main Api. Every method posts form fields
 * to a relative path that the caller supplies. Callers build those fields with buildParams, which
 * adds the common request parameters.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.content.Context;

import com.teldano.module.zhefengle.app.pojo.AddDataBasePOJO;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupChatNoticePOJO;
import com.teldano.module.zhefengle.app.pojo.MyPayApptionToPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * 会话页用到的接口，与 Api 共用 RetrofitHelper 的域名、Cookie 和公共参数
 */
public class ApiClient {

    public interface Service {
        @POST("{path}")
        @FormUrlEncoded
        Observable<GsonResult<List<GroupChatNoticePOJO>>> postGroupChatNotice(@Path("path") String path, @FieldMap Map<String, Object> params);

        @POST("{path}")
        @FormUrlEncoded
        Observable<GsonResult<AddDataBasePOJO>> getHomePage(@Path("path") String path, @FieldMap Map<String, Object> params);

        @POST("{path}")
        @FormUrlEncoded
        Observable<GsonResult<MyPayApptionToPOJO>> postUserRelation(@Path("path") String path, @FieldMap Map<String, Object> params);

        @POST("{path}")
        @FormUrlEncoded
        Observable<GsonResult<String>> postReport(@Path("path") String path, @FieldMap Map<String, Object> params);

        @POST("{path}")
        @FormUrlEncoded
        Observable<GsonResult<CartAddPOJO>> postCartAdd(@Path("path") String path, @FieldMap Map<String, Object> params);
    }

    private ApiClient() {
    }

    /**
     * Builds a new Retrofit proxy on every call; unlike RetrofitHelper.getHttpsApi, nothing is
     * cached.
     */
    public static Service getInstance() {
        return RetrofitHelper.create(Service.class);
    }

    public static Map<String, Object> buildParams(Context context, Map<String, Object> params) {
        return RetrofitHelper.getRequestParams(context, params);
    }
}
