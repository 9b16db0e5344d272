/*
 * Holds one ad slot's id and builds the header and the empty body for its ad request; the slot id
 * travels in the adpo_id header. Click and impression reporting fire one request per non-empty
 * tracking URL on the io scheduler. Results are ignored and only failures are logged. The target
 * URL set through setTargetUrl is used only in the click log line.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.pojo.SellerRequestPOJO;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 第三方广告帮助类：广告位请求参数、曝光与点击上报
 * 广告平台不在本工程内，请求体不带任何投放条件，平台没有广告返回时调用方按“无广告”继续（直接进入主页）。
 */
public class AdsHelper {
    private static final String TAG = "AdsHelper";

    /**
     * 广告位 id（启动页 "28"，种草热榜 "30"）
     */
    private final String mAdPositionId;
    /**
     * 当前广告的落地页
     */
    private String mTargetUrl;

    public AdsHelper(Context context, String adPositionId) {
        this.mAdPositionId = adPositionId;
    }

    /**
     * 广告请求头
     */
    public Map<String, Object> getHeaderParams() {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("Content-Type", "application/json");
        header.put("adpo_id", mAdPositionId);
        return header;
    }

    /**
     * 广告请求体：不带投放条件
     */
    public SellerRequestPOJO getRequestBody() {
        // A fresh SellerRequestPOJO is built on every call.
        return new SellerRequestPOJO();
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    /**
     * 点击上报：逐个请求广告返回的点击监测地址
     */
    public void uploadClickEvent(List<String> clickTrackingUrls) {
        // The click is logged before the empty check, so it is traced even when there are no
        // tracking URLs.
        GLLog.trace(TAG, "click " + mAdPositionId + " -> " + mTargetUrl);
        if (GLListUtil.isEmpty(clickTrackingUrls)) {
            return;
        }
        for (String url : clickTrackingUrls) {
            // Null or empty URLs in the list are skipped, and the rest are still reported.
            if (!TextUtils.isEmpty(url)) {
                report(RetrofitHelper.getHttpsApi(false).adsClickEvent(url));
            }
        }
    }

    /**
     * 曝光上报：逐个请求广告返回的曝光监测地址
     */
    public void uploadExposureEvent(List<String> impTrackingUrls) {
        if (GLListUtil.isEmpty(impTrackingUrls)) {
            return;
        }
        for (String url : impTrackingUrls) {
            if (!TextUtils.isEmpty(url)) {
                report(RetrofitHelper.getHttpsApi(false).adsExposureEvent(url));
            }
        }
    }

    /**
     * 广告请求成功（平台有应答，不论是否有广告）
     */
    public void sendRequestSuccessEvent() {
        GLLog.trace(TAG, "request success, adpo_id=" + mAdPositionId);
    }

    /**
     * 上报结果不影响界面，失败也不处理
     */
    private void report(Observable<?> observable) {
        // Subscribed on io with no observeOn, so the callbacks also run off the main thread; the
        // Subscription is not kept, so nothing here cancels a report.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is logged; the error is otherwise swallowed.
                        GLLog.trace(TAG, "report failed: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
