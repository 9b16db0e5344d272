/*
 * Sends the SDK's HTTP requests through RetrofitHelper's APIs and reports each result on the
 * Android main thread. Each public method builds or receives a parameter map, usually passes it
 * through RetrofitHelper.getParams2Sign, runs the call on the io scheduler and observes it on the
 * main thread. A MySubscriber of GsonResult is adapted to MOYURequestCallback by unwrapping
 * getPayload on success or getErrorMessage on failure. Some responses also write shared settings
 * into MOYUIMClient, the static MOYUConfigEntity fields and SystemConfigHelp. Each Subscription is
 * either kept in the shared composite, which closeCompositeSubscription cancels as a group, or
 * returned to the caller, who then owns its cancellation.
 */
package com.mivonor.moyu.uikit.http.helper;

import android.text.TextUtils;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.helper.SystemConfigHelp;
import com.mivonor.moyu.uikit.common.util.file.Base64Util;
import com.mivonor.moyu.uikit.common.util.file.FileUtil;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;
import com.mivonor.moyu.uikit.http.pojo.CmInfo;
import com.mivonor.moyu.uikit.http.pojo.MOYUSessionListPOJO;
import com.mivonor.moyu.uikit.http.pojo.OfflineMsgPOJO;
import com.mivonor.moyu.uikit.http.pojo.PayLoadPOJO;
import com.mivonor.moyu.uikit.http.pojo.SessionMenuPOJO;
import com.mivonor.moyu.uikit.http.pojo.SuggestQuestionPOJO;
import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;
import com.mivonor.moyu.uikit.http.pojo.UserRegisterPOJO;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;
import com.mivonor.wj.pojo.WJAccessToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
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
    /**
     * Holds the subscriptions of requests that do not return their Subscription. Unsubscribing
     * them through this composite stops their subscribers from receiving later results, so their
     * callbacks no longer run.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private static HttpManager httpManager;
    private HttpManager() {
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * private constructor makes this the only way to obtain one.
     */
    public static HttpManager getInstance() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    /**
     * Unsubscribes every tracked request and empties the composite, which stays usable, so later
     * requests can still be added to it. Requests whose Subscription was returned to the caller
     * are not held here and are unaffected: cmInfo, sessionMenuList, getShopSessionList,
     * proactiveEvaluation and endSession.
     */
    public void closeCompositeSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Registers s so that closeCompositeSubscription can cancel it. If the protected field has
     * been set to null, a new composite is created first. A null subscription is ignored.
     */
    private void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        if (s != null) {
            this.mCompositeSubscription.add(s);
        }
    }

    /**
     * Registers the user with the signed params. On success it stores the access type, blacklist
     * flag and user id in MOYUIMClient, reports the login to MOYUUIKit and then calls the callback
     * with null. The callback is held strongly and is called without a null check, so it must be
     * non-null.
     */
    public void userRegister(Map<String, Object> params,  final MOYURequestCallback<Void> moyuRequestCallback) {
        // subscribeOn(Schedulers.io()) runs the network call off the main thread.
        // observeOn(mainThread) delivers every override below on the Android main thread, so
        // callbacks may update views directly.
        Subscription subscription = RetrofitHelper.getApi().userRegister(RetrofitHelper.getParams2Sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<UserRegisterPOJO>>() {

                    @Override
                    public void onSuccess(GsonResult<UserRegisterPOJO> userRegisterPOJOGsonResult) {
                        super.onSuccess(userRegisterPOJOGsonResult);
                        // The payload is read without a null check, so a success result that
                        // carries no payload throws here, before any client state is changed.
                        UserRegisterPOJO userRegisterPOJO = userRegisterPOJOGsonResult.getPayload();
                        MOYUIMClient.getInstance().setAccessType(userRegisterPOJO.getAccessType());
                        MOYUIMClient.getInstance().setIsBlackList(userRegisterPOJO.getIsBlackList());
                        // The numeric id becomes a String by concatenation; for example, 1024
                        // becomes "1024". That string is the form both the client and loginSuccess
                        // receive.
                        MOYUIMClient.getInstance().setCurrentUserId(userRegisterPOJO.getUserID() + "");
                        // Runs after the three client setters, so access type, blacklist flag and
                        // current user id already hold the new values while loginSuccess executes.
                        MOYUUIKit.loginSuccess(userRegisterPOJO.getUserID() + "");
                        moyuRequestCallback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(GsonResult<UserRegisterPOJO> userRegisterPOJOGsonResult) {
                        super.onFailed(userRegisterPOJOGsonResult);
                        // A null result is reported as a null message instead of throwing.
                        moyuRequestCallback.onFailed(userRegisterPOJOGsonResult == null ? null : userRegisterPOJOGsonResult.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches connection settings using an empty parameter map passed through signing, and writes
     * them into MOYUIMClient and MOYUConfigEntity. The Subscription is returned and not tracked,
     * so the caller must cancel it. The callback may be null, and every use of it is guarded.
     */
    public Subscription cmInfo(final MOYURequestCallback<Void> moyuRequestCallback) {
        Subscription subscription = RetrofitHelper.getApi().cmInfo(RetrofitHelper.getParams2Sign(new TreeMap<>())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<CmInfo>>() {
                    @Override
                    public void onSuccess(GsonResult<CmInfo> cmInfoGsonResult) {
                        super.onSuccess(cmInfoGsonResult);
                        CmInfo cmInfo = cmInfoGsonResult.getPayload();
                        // A success whose payload is null is reported to the callback as a failure
                        // carrying the result's error message, and no setting is changed.
                        if (cmInfo != null) {
                            // parseInt requires the page size to be decimal text. For example,
                            // "20" stores 20, while an empty or non-numeric value throws
                            // NumberFormatException before any other setting is written.
                            MOYUIMClient.getInstance().setOfflineMsgPageSize(Integer.parseInt(cmInfo.getOfflineMsgPageSize()));
                            MOYUIMClient.getInstance().setMaxMsgLength(cmInfo.getMsgMaxLength());
                            // cmNode has the form "host:port"
                            String cmNode = cmInfo.getCmNode();
                            String[] split = cmNode.split(":");
                            MOYUConfigEntity.serverIP = split[0];
                            MOYUConfigEntity.serverPort = Integer.parseInt(split[1]);
                            // The heartbeat interval and heartbeat timeout are cast to int before
                            // they are stored in the static config. Each successful call replaces
                            // both values for all later readers.
                            MOYUConfigEntity.KEEP_ALIVE_INTERVAL = (int) cmInfo.getCmHeartbeatMs();
                            MOYUConfigEntity.NETWORK_CONNECTION_TIME_OUT = (int) cmInfo.getCmHeartbeatTimeoutMs();
                            MOYUConfigEntity.RECEIPT_TIME_OUT = cmInfo.getReceiptTimeout();
                            // The callback is reached only after all settings are written, so code
                            // in onSuccess sees the new server address, port and timeouts.
                            if (moyuRequestCallback != null) {
                                moyuRequestCallback.onSuccess(null);
                            }
                        } else {
                            if (moyuRequestCallback != null) {
                                moyuRequestCallback.onFailed(cmInfoGsonResult == null ? null : cmInfoGsonResult.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<CmInfo> cmInfoGsonResult) {
                        super.onFailed(cmInfoGsonResult);
                        if (moyuRequestCallback != null) {
                            moyuRequestCallback.onFailed(cmInfoGsonResult == null ? null : cmInfoGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        // Not added to the composite; the caller owns this subscription and its unsubscription.
        return subscription;

    }

    /**
     * Requests unread-message data and passes the payload on unchanged, which may be null. The
     * callback is held strongly and must be non-null.
     */
    public void getUnReadMsg(Map<String, Object> params, final MOYURequestCallback<MOYUUnReadMsg> moyuRequestCallback) {
        Subscription subscription = RetrofitHelper.getApi().getUnReadMsg(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<MOYUUnReadMsg>>() {

                    @Override
                    public void onSuccess(GsonResult<MOYUUnReadMsg> moyuUnReadMsgGsonResult) {
                        super.onSuccess(moyuUnReadMsgGsonResult);
                        moyuRequestCallback.onSuccess(moyuUnReadMsgGsonResult.getPayload());
                    }

                    @Override
                    public void onFailed(GsonResult<MOYUUnReadMsg> moyuUnReadMsgGsonResult) {
                        // Unlike most handlers, this one does not call super.onFailed, so
                        // MySubscriber's own failure handling does not run for this request.
                        moyuRequestCallback.onFailed(moyuUnReadMsgGsonResult == null ? null : moyuUnReadMsgGsonResult.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches a WJAccessToken. Only a WeakReference to the callback is kept, so the caller must
     * hold its own reference until the response arrives. Otherwise the callback may be collected
     * and the result is dropped without notice.
     */
    public void getAccessToken(Map<String, Object> params, final MOYURequestCallback<WJAccessToken> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback> weakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().getAccessToken(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<WJAccessToken>>() {

                    @Override
                    public void onSuccess(GsonResult<WJAccessToken> wjAccessToken) {
                        super.onSuccess(wjAccessToken);
                        // The payload is delivered only while the callback is still reachable. If
                        // it is gone, the token is discarded.
                        if (weakReference.get() != null) {
                            weakReference.get().onSuccess(wjAccessToken.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<WJAccessToken> wjAccessToken) {
                        // Failure goes to the callback without running MySubscriber's own
                        // onFailed, as in getUnReadMsg.
                        if (weakReference.get() != null) {
                            weakReference.get().onFailed(wjAccessToken == null ? null : wjAccessToken.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Sends an evaluation and reports the server's Long payload. The callback is held weakly.
     * Unlike most methods, this one also forwards onFinish, so the caller is told when
     * MySubscriber signals the end of the request.
     */
    public void sendEvaluateMsg(Map<String, Object> params, final MOYURequestCallback<Long> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback<Long>> moyuRequestCallbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().sendEvaluateMsg(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<Long>>() {

                    @Override
                    public void onSuccess(GsonResult<Long> longGsonResult) {
                        super.onSuccess(longGsonResult);
                        if (moyuRequestCallbackWeakReference.get() != null) {
                            moyuRequestCallbackWeakReference.get().onSuccess(longGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<Long> longGsonResult) {
                        super.onFailed(longGsonResult);
                        if (moyuRequestCallbackWeakReference.get()!=null){
                            moyuRequestCallbackWeakReference.get().onFailed(longGsonResult == null ? null : longGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is forwarded only while the weak reference still resolves; a
                        // collected callback gets neither result nor finish.
                        if (moyuRequestCallbackWeakReference.get()!=null){
                            moyuRequestCallbackWeakReference.get().onFinish();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Loads offline messages. It first writes the caller's parameters, before signing, to the SDK
     * log through saveLog; this requires params to be non-null. The callback is held weakly.
     */
    public void offlineMsg(Map<String, Object> params, final MOYURequestCallback<OfflineMsgPOJO> moyuRequestCallback) {
        MOYUIMKit.getInstance().saveLog("!!!!offlineMsg: " + params.toString());
        final WeakReference<MOYURequestCallback<OfflineMsgPOJO>> callbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().getOfflineMsg(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<OfflineMsgPOJO>>() {

                    @Override
                    public void onSuccess(GsonResult<OfflineMsgPOJO> offlineMsgPOJOGsonResult) {
                        super.onSuccess(offlineMsgPOJOGsonResult);
                        if (callbackWeakReference.get() != null) {
                            // The payload is passed on without inspection, so a success with no
                            // body reaches the callback as null.
                            callbackWeakReference.get().onSuccess(offlineMsgPOJOGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<OfflineMsgPOJO> offlineMsgPOJOGsonResult) {
                        super.onFailed(offlineMsgPOJOGsonResult);
                        if (callbackWeakReference.get() != null) {
                            callbackWeakReference.get().onFailed(offlineMsgPOJOGsonResult == null ? null : offlineMsgPOJOGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches a message payload with the signed params. The callback is held weakly, and results
     * are dropped if it has been collected.
     */
    public void getMsgPayLoad(Map<String, Object> params, final MOYURequestCallback<PayLoadPOJO> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback<PayLoadPOJO>> requestCallbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().getMessagePayLoad(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<PayLoadPOJO>>() {

                    @Override
                    public void onSuccess(GsonResult<PayLoadPOJO> payLoadPOJOGsonResult) {
                        super.onSuccess(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onSuccess(payLoadPOJOGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<PayLoadPOJO> payLoadPOJOGsonResult) {
                        super.onFailed(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onFailed(payLoadPOJOGsonResult == null ? null : payLoadPOJOGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Sends a message with the signed params and reports the String payload. The callback is held
     * weakly, and the subscription is tracked in the composite.
     */
    public void sendMessage(Map<String, Object> params, final MOYURequestCallback<String> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback<String>> requestCallbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().sendMessage(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<String>>() {

                    @Override
                    public void onSuccess(GsonResult<String> payLoadPOJOGsonResult) {
                        super.onSuccess(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onSuccess(payLoadPOJOGsonResult.getPayload());

                        }
                    }

                    @Override
                    public void onFailed(GsonResult<String> payLoadPOJOGsonResult) {
                        super.onFailed(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onFailed(payLoadPOJOGsonResult == null ? null : payLoadPOJOGsonResult.getErrorMessage());

                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }



    /**
     * Loads the session menu list. The callback is held weakly, and the Subscription is returned
     * untracked, so closeCompositeSubscription does not cancel it.
     */
    public Subscription sessionMenuList(Map<String, Object> params, final MOYURequestCallback<ArrayList<SessionMenuPOJO>> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback<ArrayList<SessionMenuPOJO>>> requestCallbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().sessionMenus(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<ArrayList<SessionMenuPOJO>>>() {

                    @Override
                    public void onSuccess(GsonResult<ArrayList<SessionMenuPOJO>> payLoadPOJOGsonResult) {
                        super.onSuccess(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onSuccess(payLoadPOJOGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<ArrayList<SessionMenuPOJO>> payLoadPOJOGsonResult) {
                        super.onFailed(payLoadPOJOGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onFailed(payLoadPOJOGsonResult == null ? null : payLoadPOJOGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * Loads the system configuration for appKey, adding the global MOYUConfigEntity.shopID when
     * one is set. On success it stores several settings before calling the optional callback.
     */
    public void systemConfig(String appKey, final MOYURequestCallback<SystemConfigPOJO> moyuRequestCallback) {
        // TreeMap keeps keys in sorted order, so appKey is iterated before shopID whenever the map
        // is walked.
        Map<String, Object> params = new TreeMap<>();
        params.put("appKey", appKey);
        // TextUtils.isEmpty is true for both null and "", so in either case the request carries no
        // shopID key at all.
        if (!TextUtils.isEmpty(MOYUConfigEntity.shopID)) {
            params.put("shopID", MOYUConfigEntity.shopID);
        }
        Subscription subscription = RetrofitHelper.getApi().systemConfig(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<SystemConfigPOJO>>() {

                    @Override
                    public void onSuccess(GsonResult<SystemConfigPOJO> systemConfigPOJOGsonResult) {
                        super.onSuccess(systemConfigPOJOGsonResult);
                        // The payload is not null-checked, so a success without a body throws
                        // before any setting is stored.
                        SystemConfigPOJO pojo = systemConfigPOJOGsonResult.getPayload();
                        // The prompt and robot config go to SystemConfigHelp, and the goods stay
                        // time goes to MOYUIMClient. All three are set before the callback runs,
                        // so its onSuccess can read them back.
                        SystemConfigHelp.getInstance().setSystemPrompt(pojo.getSystemPrompt());
                        SystemConfigHelp.getInstance().setRobotConfig(pojo.getRobotConfig());
                        MOYUIMClient.getInstance().setGoodsStayTimeMs(pojo.getGoodsStayTimeMs());

                        if (moyuRequestCallback != null) {
                            moyuRequestCallback.onSuccess(systemConfigPOJOGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<SystemConfigPOJO> systemConfigPOJOGsonResult) {
                        super.onFailed(systemConfigPOJOGsonResult);
                        if (moyuRequestCallback != null) {
                            moyuRequestCallback.onFailed(systemConfigPOJOGsonResult == null ? null : systemConfigPOJOGsonResult.getErrorMessage());
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Uploads an image under the "/moyu/img/" namespace as a multipart request with text fields
     * for appKey, namespace and sign, plus the file itself. The callback is held strongly and must
     * be non-null.
     */
    public void upload(File file, final MOYURequestCallback<MOYUImagePayload> moyuRequestCallback) {
        Map<String, Object> para = new TreeMap<>();
        para.put("appKey", MOYUConfigEntity.appKey);
        para.put("namespace", "/moyu/img/");
        // The whole file is read into memory and Base64-encoded, then passed to getParams2Sign
        // together with appKey and namespace. Of the returned map, only appKey, namespace and sign
        // are sent; the raw file travels in the multipart part built below.
        para.put("file", Base64Util.encode(FileUtil.File2byte(file)));


        // The returned map must contain appKey, namespace and sign; a missing entry throws
        // NullPointerException at its toString call.
        Map<String, Object> signParamsAndKey = RetrofitHelper.getParams2Sign(para);

        // Each form field becomes its own text/plain part, and its value is taken from the signed
        // map rather than from para.
        RequestBody requestAppKey = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("appKey").toString());
        RequestBody requestNameSpace = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("namespace").toString());
        RequestBody requestSign = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("sign").toString());


        // The content type is image/gif when ImageUtil.isGif accepts the file name, and image/png
        // otherwise. Any other image, such as a JPEG, is therefore labelled image/png.
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(ImageUtil.isGif(file.getName()) ? "image/gif" : "image/png"),
                file);
        // The form field is named "file" and keeps the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The subscription is tracked in the composite, so closeCompositeSubscription cancels an
        // upload still in progress.
        addSubscription(RetrofitHelper.getApi().imgUpload(requestAppKey, requestNameSpace, requestSign, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<MOYUImagePayload>>() {
                    @Override
                    public void onSuccess(GsonResult<MOYUImagePayload> imagePayLoad) {
                        super.onSuccess(imagePayLoad);
                        moyuRequestCallback.onSuccess(imagePayLoad.getPayload());
                    }

                    @Override
                    public void onFailed(GsonResult<MOYUImagePayload> imagePayLoad) {
                        super.onFailed(imagePayLoad);
                        moyuRequestCallback.onFailed(imagePayLoad == null ? null : imagePayLoad.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * Uploads a video in the same way as upload, under the "/moyu/video/" namespace. The file is
     * likewise read fully and Base64-encoded for signing, and the callback must be non-null.
     */
    public void uploadVideo(File file, final MOYURequestCallback<MOYUVideoPayload> moyuRequestCallback) {
        Map<String, Object> para = new TreeMap<>();
        para.put("appKey", MOYUConfigEntity.appKey);
        para.put("namespace", "/moyu/video/");
        para.put("file", Base64Util.encode(FileUtil.File2byte(file)));


        Map<String, Object> signParamsAndKey = RetrofitHelper.getParams2Sign(para);

        RequestBody requestAppKey = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("appKey").toString());
        RequestBody requestNameSpace = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("namespace").toString());
        RequestBody requestSign = RequestBody.create(MediaType.parse("text/plain"), signParamsAndKey.get("sign").toString());


        // The file is always sent as application/octet-stream, whatever its format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        addSubscription(RetrofitHelper.getApi().videoUpload(requestAppKey, requestNameSpace, requestSign, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<MOYUVideoPayload>>() {
                    @Override
                    public void onSuccess(GsonResult<MOYUVideoPayload> imagePayLoad) {
                        super.onSuccess(imagePayLoad);
                        moyuRequestCallback.onSuccess(imagePayLoad.getPayload());
                    }

                    @Override
                    public void onFailed(GsonResult<MOYUVideoPayload> imagePayLoad) {
                        super.onFailed(imagePayLoad);
                        moyuRequestCallback.onFailed(imagePayLoad == null ? null : imagePayLoad.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }


    /**
     * Calls the callback API's getUserInfo with params as given, without passing them through
     * getParams2Sign. The result reaches only MySubscriber's base handlers, and nothing is
     * reported back to the caller.
     */
    public void getUserInfo(Map<String, Object> params) {
        Subscription subscription = RetrofitHelper.getCallBackApi().getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<GsonResult<String>>() {
                    @Override
                    public void onSuccess(GsonResult<String> stringGsonResult) {
                        super.onSuccess(stringGsonResult);
                    }

                    @Override
                    public void onFailed(GsonResult<String> stringGsonResult) {
                        super.onFailed(stringGsonResult);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }


    /**
     * Calls the callback API's getOrders with unsigned params. Success goes only to MySubscriber's
     * base handler, and nothing reaches the caller.
     */
    public void getOrders(Map<String, Object> params) {
        Subscription subscription = RetrofitHelper.getCallBackApi().getOrders(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<GsonResult<String>>() {
                    @Override
                    public void onSuccess(GsonResult<String> stringGsonResult) {
                        super.onSuccess(stringGsonResult);
                    }

                    // Empty, so MySubscriber's own failure handling does not run for this request.
                    @Override
                    public void onFailed(GsonResult<String> stringGsonResult) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Requests suggested questions for the typed text. shopID is added only when non-empty, while
     * content is always sent, and the map is signed before the callback API is called. The
     * callback is held weakly and also receives onFinish.
     */
    public void getSuggestQuestion(String appKey,String shopId, String question, final MOYURequestCallback<ArrayList<SuggestQuestionPOJO>> moyuRequestCallback) {
        Map<String, Object> para = new TreeMap<>();
        para.put("appKey", appKey);
        if (!TextUtils.isEmpty(shopId)) {
            para.put("shopID", shopId);
        }
        para.put("content", question);
        final WeakReference<MOYURequestCallback<ArrayList<SuggestQuestionPOJO>>> callbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getCallBackApi().suggestQuestion(RetrofitHelper.getParams2Sign(para)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<ArrayList<SuggestQuestionPOJO>>>() {

                    @Override
                    public void onSuccess(GsonResult<ArrayList<SuggestQuestionPOJO>> suggestQuestionPOJOGsonResult) {
                        super.onSuccess(suggestQuestionPOJOGsonResult);
                        if (callbackWeakReference.get() != null) {
                            // The list payload is passed on unchanged and may be null or empty;
                            // nothing is filtered here.
                            callbackWeakReference.get().onSuccess(suggestQuestionPOJOGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<ArrayList<SuggestQuestionPOJO>> suggestQuestionPOJOGsonResult) {
                        super.onFailed(suggestQuestionPOJOGsonResult);
                        if (callbackWeakReference.get() != null) {
                            callbackWeakReference.get().onFailed(suggestQuestionPOJOGsonResult == null ? null : suggestQuestionPOJOGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is forwarded so the caller can end a loading state, but only
                        // while the weak reference still resolves.
                        if (callbackWeakReference.get() != null) {
                            callbackWeakReference.get().onFinish();
                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Loads a shop's session list from the callback API, sending shopId under the key "userId".
     * The callback is held strongly and may be null. It receives success, failure and finish. The
     * Subscription is returned untracked, so the caller must cancel it.
     */
    public Subscription getShopSessionList(String appKey, String shopId, final MOYURequestCallback<ArrayList<MOYUSessionListPOJO>> sessionListCallBack) {
        Map<String, Object> para = new TreeMap<>();
        para.put("appKey", appKey);
        para.put("userId", shopId);
        Subscription subscription = RetrofitHelper.getCallBackApi().getSessionList(RetrofitHelper.getParams2Sign(para)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<ArrayList<MOYUSessionListPOJO>>>() {

                    @Override
                    public void onSuccess(GsonResult<ArrayList<MOYUSessionListPOJO>> sessionListPOJOGsonResult) {
                        super.onSuccess(sessionListPOJOGsonResult);
                        if (sessionListCallBack != null) {
                            sessionListCallBack.onSuccess(sessionListPOJOGsonResult.getPayload());
                        }

                    }

                    @Override
                    public void onFailed(GsonResult<ArrayList<MOYUSessionListPOJO>> sessionListPOJOGsonResult) {
                        super.onFailed(sessionListPOJOGsonResult);
                        if (sessionListCallBack != null) {
                            sessionListCallBack.onFailed(sessionListPOJOGsonResult == null ? null : sessionListPOJOGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Called on finish so the caller can release a loading state; the null
                        // check allows the request to run with no callback.
                        if (sessionListCallBack != null) {
                            sessionListCallBack.onFinish();
                        }
                    }
                });
        return subscription;
    }

    /**
     * Submits a proactive evaluation with the signed params and passes on the String payload. The
     * callback is held strongly and must be non-null. The returned Subscription is not tracked, so
     * the caller owns its cancellation.
     */
    public Subscription proactiveEvaluation(Map<String, Object> params, final MOYURequestCallback<String> moyuRequestCallback) {
        Subscription subscription = RetrofitHelper.getApi().proactiveEvaluation(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<String>>() {

                    @Override
                    public void onSuccess(GsonResult<String> stringGsonResult) {
                        super.onSuccess(stringGsonResult);
                        moyuRequestCallback.onSuccess(stringGsonResult.getPayload());
                    }

                    @Override
                    public void onFailed(GsonResult<String> stringGsonResult) {
                        super.onFailed(stringGsonResult);
                        moyuRequestCallback.onFailed(stringGsonResult == null ? null : stringGsonResult.getErrorMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        return subscription;
    }

    /**
     * Ends a session with the signed params. Success is delivered through a WeakReference and only
     * while it still resolves. Failure is reported only when the reference still resolves at that
     * moment. The returned Subscription is not tracked in the composite.
     */
    public Subscription endSession(Map<String, Object> params, final MOYURequestCallback<String> moyuRequestCallback) {
        final WeakReference<MOYURequestCallback<String>> requestCallbackWeakReference = new WeakReference<>(moyuRequestCallback);
        Subscription subscription = RetrofitHelper.getApi().endSession(RetrofitHelper.getParams2Sign(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GsonResult<String>>() {
                    @Override
                    public void onSuccess(GsonResult<String> stringGsonResult) {
                        super.onSuccess(stringGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            requestCallbackWeakReference.get().onSuccess(stringGsonResult.getPayload());
                        }
                    }

                    @Override
                    public void onFailed(GsonResult<String> stringGsonResult) {
                        super.onFailed(stringGsonResult);
                        if (requestCallbackWeakReference.get() != null) {
                            moyuRequestCallback.onFailed(stringGsonResult == null ? null : stringGsonResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        return subscription;
    }
}
