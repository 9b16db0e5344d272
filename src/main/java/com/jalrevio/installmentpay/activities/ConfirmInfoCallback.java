/*
 * Handles the success page's confirmation query. On success it stores the result on the page
 * before asking the page to build its content, so the field is already set while the page builds.
 * On failure it only shows the server's message or a default, and the content is not built.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLConfirmInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Confirmation fetched: the success page builds its content from it.
 */
class ConfirmInfoCallback implements RequestCallback<LLConfirmInfo> {
    private final LLInstalmentSuccessActivity activity;

    ConfirmInfoCallback(LLInstalmentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLConfirmInfo info) {
        activity.hideLoading();
        activity.confirmInfo = info;
        activity.buildContent();
    }

    @Override
    public void onFailure(HttpException e) {
        activity.hideLoading();
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "查询分期信息失败" : e.getMessage());
    }
}
