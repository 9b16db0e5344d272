package com.mivonor.wj.http;

/**
 * WJ我家 http返回结果回调
 */
public interface WJRequestCallback<T> {

    /**
     * The request succeeded; T holds the result value.
     */
    void onSuccess(T t);  // 回调结果

    void onFailed(String msg);  // 请求失败

    void onAccessTokenExpired(); // token过期

    void onFinish();  // 请求结束
}
