package com.jalrevio.installmentpay.activities;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLBaseInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Photos accepted: the ID step reports RESULT_OK to the checklist.
 */
class IdPhotoUploadCallback implements RequestCallback<LLBaseInfo> {
    private final LLIdInfoActivity activity;

    IdPhotoUploadCallback(LLIdInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLBaseInfo info) {
        activity.hideLoading();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(HttpException e) {
        activity.hideLoading();
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "上传失败，请重试" : e.getMessage());
    }
}
