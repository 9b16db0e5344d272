/*
 * Reports back whether a share started from the web page succeeded or failed.
 */
package com.teldano.module.zhefengle.app.callback;

/**
 * H5 调起分享后，分享结果回传给 JS 的回调
 */
public interface IGLJavaToJsShareCallback {
    void onJavaToJsShareSuccess();

    void onJavaToJsShareFailed();
}
