/*
 * Handles each poll answer on the verify page, sharing the activity's timer, uiHandler and
 * retryCount with PollTask and VerifyCodeHandler. Status "1" leaves polling running, "0" stops it
 * and hands over to handleStatus, and any other status stops it and closes the page with a toast.
 */
package com.jalrevio.installmentpay.activities;

import com.jalrevio.installmentpay.beans.LLApproveInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Poll answer: "0" stops polling and fetches the result, "1" keeps waiting, anything else is a
 * refusal. Failed polls use up retryCount; when none is left polling stops.
 */
class QueryStatusCallback implements RequestCallback<LLApproveInfo> {
    private final LLVerifyCodeActivity activity;

    QueryStatusCallback(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLApproveInfo info) {
        String status = info.getIsCreditAvail();
        // The timer keeps running here, so the next tick queries again.
        if ("1".equals(status)) return;
        stopPolling();
        if ("0".equals(status)) {
            activity.handleStatus(status);
        } else {
            ToastUtils.show(activity, "很抱歉，您的分期申请未通过");
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException e) {
        // The shared retryCount drops by one per failed poll; starting from 3, the third failure
        // reaches 0 and ends polling and the page.
        activity.retryCount--;
        if (activity.retryCount <= 0) {
            stopPolling();
            ToastUtils.show(activity, "查询审批结果失败，请稍后重试");
            activity.finish();
        }
    }

    /**
     * Cancelling the timer stops new ticks, and clearing uiHandler drops any tick already posted
     * but not yet handled, so no query runs after this.
     */
    private void stopPolling() {
        if (activity.timer != null) activity.timer.cancel();
        activity.uiHandler.removeCallbacksAndMessages(null);
    }
}
