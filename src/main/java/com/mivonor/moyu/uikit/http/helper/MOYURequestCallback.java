/*
 * Hooks a caller implements to receive a request's outcome.
 */
package com.mivonor.moyu.uikit.http.helper;

/**
 * 请求回调接口
 */
public interface MOYURequestCallback<T> {

    void onSuccess(T response);

    void onFailed(String errorMsg);

    void onFinish();

}
