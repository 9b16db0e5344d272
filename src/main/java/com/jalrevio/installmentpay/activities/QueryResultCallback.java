/*
 * Handles the result query on the verify page. On success it cancels the poll timer, hides
 * progress, stores the result in the activity's extras under confirmInfo, opens the success page
 * and finishes. On failure it only hides progress and shows a toast, and the page stays open.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLConfirmInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Result of an approved application: opens the success page with it ("confirmInfo").
 */
class QueryResultCallback implements RequestCallback<LLConfirmInfo> {
    private final LLVerifyCodeActivity activity;

    QueryResultCallback(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLConfirmInfo info) {
        if (activity.timer != null) activity.timer.cancel();
        activity.hideProgress();
        // The put comes before goToSuccessPage, so extras already hold the result when that method
        // runs.
        activity.extras.putSerializable("confirmInfo", info);
        activity.goToSuccessPage();
        activity.finish();
    }

    @Override
    public void onFailure(HttpException e) {
        activity.hideProgress();
        // An empty exception message falls back to the fixed failure text.
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "查询分期结果失败" : e.getMessage());
    }
}
