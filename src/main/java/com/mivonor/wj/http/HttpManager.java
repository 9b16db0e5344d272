/*
 * Runs the upload and save-file requests on an IO thread, delivers their results on the Android
 * main thread and turns them into WJRequestCallback calls through MySubscriber's dispatch. One
 * shared instance keeps every request's Subscription in a single CompositeSubscription, so
 * closeCompositeSubscription cancels all requests still in flight. Both requests sign their
 * parameters with RetrofitHelper.getParams2Sign, using the access token's file key to select the
 * app key and secret from ConfigHelper.
 */
package com.mivonor.wj.http;

import com.mivonor.wj.constant.ParamsFiled;
import com.mivonor.wj.helper.ConfigHelper;
import com.mivonor.wj.pojo.FileSeqPOJO;
import com.mivonor.wj.pojo.ServerUploadPOJO;
import com.mivonor.wj.pojo.WJAccessToken;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HttpManager {
    private static HttpManager httpManager;
    /**
     * 订阅管理
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private HttpManager() {

    }


    /**
     * 添加订阅
     */
    private void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        if (s != null) {
            mCompositeSubscription.add(s);
        }
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object afterward.
     */
    public static HttpManager getInstance() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }

        return httpManager;
    }

    /**
     * 关闭订阅事件
     */
    public void closeCompositeSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }


    /**
     * The map must be a TreeMap, because getParams2Sign casts it to one. That call also adds the
     * default device fields and the sign into this same map before it is sent.
     */
    public void saveFile(final WJAccessToken accessToken, Map<String, Object> map, final WJRequestCallback<String>
            callback) {
        Subscription saveFileSub = RetrofitHelper.getApi()
                .saveFile(RetrofitHelper.getParams2Sign(accessToken.getFileKey(), map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<FileSeqPOJO>>() {
                    @Override
                    public void onSuccess(GsonResult<FileSeqPOJO> result) {
                        super.onSuccess(result);
                        // Success reports an empty string, and the FileSeqPOJO payload of the
                        // reply is not passed on.
                        callback.onSuccess("");

                    }

                    @Override
                    public void onFailed(GsonResult<FileSeqPOJO> result) {
                        super.onFailed(result);
                        callback.onFailed(result == null ? null : result.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }

                    @Override
                    public void onTokenExpired() {
                        // A reply with error code 401 ends here instead of in onFailed, and
                        // MySubscriber still calls onFinish afterward.
                        callback.onAccessTokenExpired();
                    }
                });

        this.addSubscription(saveFileSub);
    }


    /**
     * 上传文件到服务器
     *
     * @param path        文件路径
     */
    public void serverWithProgressUpload(final WJAccessToken accessToken, String path, ProgressListener listener,
                                         final WJRequestCallback<ServerUploadPOJO> callback) {
        File file = new File(path);

        // A TreeMap is needed for the same cast in getParams2Sign. After that call, this map also
        // holds the sign and the default fields that the parts below read back.
        Map<String, Object> params = new TreeMap<>();
        params.put(ParamsFiled.APPKEY, ConfigHelper.getConfigByKey(accessToken.getFileKey()).appKey);
        params.put(ParamsFiled.TOKEN, accessToken.getFileToken());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart(ParamsFiled.FILE, file.getName(), RequestBody.create(MediaType.parse
                ("multipart/form-data"), file));

        builder.addFormDataPart(ParamsFiled.TOKEN, accessToken.getFileToken());
        // Signing appKey and token together with the defaults mutates params, so the device and
        // timestamp fields read below exist only after this line. Each part then carries the same
        // value, including t, that went into the sign.
        builder.addFormDataPart(ParamsFiled.SIGN, String.valueOf(RetrofitHelper.getParams2Sign(accessToken
                .getFileKey(), params).get(ParamsFiled.SIGN)));
        builder.addFormDataPart(ParamsFiled.SDKVERSION, params.get(ParamsFiled.SDKVERSION) + "");
        builder.addFormDataPart(ParamsFiled.SCRH, params.get(ParamsFiled.SCRH) + "");
        builder.addFormDataPart(ParamsFiled.SCRW, params.get(ParamsFiled.SCRW) + "");
        builder.addFormDataPart(ParamsFiled.MOD, params.get(ParamsFiled.MOD) + "");
        builder.addFormDataPart(ParamsFiled.OSV, params.get(ParamsFiled.OSV) + "");
        builder.addFormDataPart(ParamsFiled.MF, params.get(ParamsFiled.MF) + "");
        builder.addFormDataPart(ParamsFiled.T, params.get(ParamsFiled.T) + "");
        // Only the appKey, token and default fields are signed; the file part is not part of the
        // signed values.
        builder.addFormDataPart(ParamsFiled.APPKEY, params.get(ParamsFiled.APPKEY) + "");

        MultipartBody requestBody = builder.build();

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, listener);

        Subscription readRefs = RetrofitHelper.getApi()
                .serverWithProgressUpload(progressRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<ServerUploadPOJO>>() {
                    @Override
                    public void onSuccess(GsonResult<ServerUploadPOJO> result) {
                        super.onSuccess(result);
                        // Only the payload of a successful reply is forwarded to the callback.
                        callback.onSuccess(result.getPayload());
                    }

                    @Override
                    public void onFailed(GsonResult<ServerUploadPOJO> result) {
                        super.onFailed(result);
                        callback.onFailed(result == null ? null : result.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }


                });

        this.addSubscription(readRefs);

    }

    /**
     * Maps a save-file reply onto a WJRequestCallback the same way as the subscriber inside
     * saveFile. The raw callback type lets onSuccess take the empty string whatever the callback's
     * type argument is.
     */
    static class SaveFileSubscriber extends MySubscriber<GsonResult<FileSeqPOJO>> {
        final HttpManager manager;
        final WJRequestCallback callback;

        SaveFileSubscriber(HttpManager manager, WJRequestCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSuccess(GsonResult<FileSeqPOJO> result) {
            super.onSuccess(result);
            callback.onSuccess("");
        }

        @Override
        public void onFailed(GsonResult<FileSeqPOJO> result) {
            super.onFailed(result);
            callback.onFailed(result == null ? null : result.getErrorMessage());
        }

        @Override
        public void onFinish() {
            callback.onFinish();
        }


        @Override
        public void onTokenExpired() {
            callback.onAccessTokenExpired();
        }
    }
}
