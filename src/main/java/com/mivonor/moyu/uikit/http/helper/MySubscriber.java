/*
 * Turns RxJava events for a GsonResult response into three overridable hooks: onSuccess, onFailed
 * and onFinish. onNext routes a response by its isSuccess flag. onError turns the exception into a
 * GsonResult carrying an error code and message. Both end with onFinish, so a subclass sees one
 * outcome hook and then onFinish for each event.
 */
package com.mivonor.moyu.uikit.http.helper;

import com.mivonor.moyu.uikit.utils.MOYULog;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Subscriber;

/**
 * Http请求回调
 */
public class MySubscriber<T extends GsonResult> extends Subscriber<T> {

    //开始
    @Override
    public void onStart() {
        super.onStart();
    }

    //完成
    @Override
    public final void onCompleted() {
    }

    //错误
    @Override
    public final void onError(Throwable e) {
        if (e != null) {
            MOYULog.e(getClass(), e.toString());
            e.printStackTrace();
        }

        GsonResult gsonResult = new GsonResult();
        // A null exception matches no instanceof test and is reported as ERR_OTHERS.
        if (e instanceof SocketTimeoutException ||
                e instanceof ConnectTimeoutException) {//请求超时
            gsonResult.setErrorCode("ERR_REQUEST_TIME_OUT");
            gsonResult.setErrorMessage("网络请求超时");
        } else if (e instanceof UnknownHostException ||
                e instanceof SocketException
        ) {
            gsonResult.setErrorCode("ERR_CONNECT_FAILED");
            gsonResult.setErrorMessage("网络连接失败");
        } else {
            gsonResult.setErrorCode("ERR_OTHERS");
            gsonResult.setErrorMessage("其他错误");
        }

        // onFailed receives a newly built GsonResult here rather than a server response, so only
        // its error code and message are set.
        onFailed((T) gsonResult);
        onFinish();
    }

    @Override
    public void onNext(T response) {
        // A null emission is reported through onFailed(null), so overrides of onFailed must accept
        // null.
        if (response != null) {
            if (response.isSuccess()) {
                onSuccess(response);
            } else {
                onFailed(response);
            }
        } else {
            onFailed(null);
        }

        onFinish();
    }

    public void onSuccess(T response) {

    }

    public void onFailed(T response) {
        if (response != null) {
            response.getErrorMessage();
        }
    }

    public void onFinish() {

    }

}
