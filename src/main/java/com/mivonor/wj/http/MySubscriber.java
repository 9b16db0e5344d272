/*
 * Turns each RxJava reply into one of three outcomes (success, token expiry or failure) and then
 * always calls onFinish. onNext routes a reply by the envelope's success flag and error code.
 * onError builds a synthetic GsonResult from the exception type, so network errors reach the same
 * onFailed path.
 */
package com.mivonor.wj.http;

import com.mivonor.wj.utils.WJLog;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Subscriber;

/**
 * Subscriber的封装
 * 功能：
 * 1，非空判断
 * 2，token过期
 * 3，请求错误
 * 4，网络连接异常
 */

public class MySubscriber<T extends GsonResult> extends Subscriber<T> {

    /**
     * Final and empty, so subclasses use onFinish as their end-of-request hook; both onNext and
     * onError call it.
     */
    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        if (e != null) {
            WJLog.e("onError: " + e.toString());
            e.printStackTrace();
        }

        T t = (T) new GsonResult<>();
        // A SocketTimeoutException gives ERR_REQUEST_TIME_OUT, an UnknownHostException gives
        // ERR_CONNECT_FAILED, and any other exception, including null, gives ERR_OTHERS.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            t.setErrorCode("ERR_REQUEST_TIME_OUT");
            t.setErrorMessage("网络请求超时");
        } else if (e instanceof UnknownHostException || e instanceof SocketException) {
            t.setErrorCode("ERR_CONNECT_FAILED");
            t.setErrorMessage("网络连接失败");
        } else {
            t.setErrorCode("ERR_OTHERS");
            t.setErrorMessage("其他错误");
        }
        onFailed(t);
        onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onNext(T result) {

        if (result != null) {
            String errorCode = result.getErrorCode();

            if (result.isSuccess()) {  // 成功
                onSuccess(result);
            } else {
                // A failed reply whose errorCode is exactly the string 401 counts as token expiry
                // and skips onFailed.
                if ("401".equals(errorCode)) {
                    onTokenExpired();  // TOKEN过期
                } else {
                    onFailed(result);
                }
            }

        } else {
            onFailed(null);
        }

        onFinish();
    }


    /**
     * 请求成功
     */
    public void onSuccess(T result) {

    }

    /**
     * 请求失败
     */
    public void onFailed(T result) {
        // Subclasses call super here to get the error message logged; a null result logs nothing.
        if (result != null) {
            String errorMessage = result.getErrorMessage();
            WJLog.e(MySubscriber.this.getClass(), errorMessage);
        }
    }

    /**
     * token 过期
     */
    public void onTokenExpired() {

    }


    public void onFinish() {

    }
}
