package com.mivonor.wj.http;

import com.mivonor.wj.pojo.FileSeqPOJO;

/**
 * Same handling as the subscriber in HttpManager.saveFile: success gives an empty string, and a
 * 401 response is sent to onAccessTokenExpired.
 */
class HttpManagerClosure3 extends MySubscriber<GsonResult<FileSeqPOJO>> {
    final HttpManager manager;
    final WJRequestCallback callback;

    HttpManagerClosure3(HttpManager manager, WJRequestCallback callback) {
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
