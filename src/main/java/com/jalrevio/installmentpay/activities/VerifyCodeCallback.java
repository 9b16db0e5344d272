/*
 * Handles the SMS code check on the verify page. Statuses "0" and "1" both go to handleStatus,
 * which alone tells approval from review; any other status hides progress and shows a refusal
 * toast. A failed check empties every code box.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLApproveInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Code accepted: isCreditAvail "0" approved (fetch the result), "1" in review (wait page and
 * polling), anything else refused. A wrong code empties the boxes.
 */
class VerifyCodeCallback implements RequestCallback<LLApproveInfo> {
    private final LLVerifyCodeActivity activity;

    VerifyCodeCallback(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLApproveInfo info) {
        String status = info.getIsCreditAvail();
        // Progress stays shown on this path, so handleStatus takes over from here.
        if ("0".equals(status) || "1".equals(status)) {
            activity.handleStatus(status);
        } else {
            activity.hideProgress();
            ToastUtils.show(activity, "很抱歉，您的分期申请未通过");
        }
    }

    @Override
    public void onFailure(HttpException e) {
        activity.hideProgress();
        // All boxes are cleared, so the user types the whole code again instead of editing it.
        for (int i = 0; i < activity.codeBoxes.length; i++) activity.codeBoxes[i].setText("");
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "验证码校验失败" : e.getMessage());
    }
}
