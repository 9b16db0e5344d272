/*
 * Callback interface a download reports to: progress updates, cancellation with the local file
 * path, and completion that may carry an error message.
 */
package com.teldano.module.zhefengle.app.util.download;

public interface GLDownloadCallback {

    void onProcess(int currentProgress); // 下载进度回调

    void onCancelled(String localFilePath); // 下载取消回调

    void onFinishWithError(String errMsg, String localFilePath); // 下载完成回调
}
