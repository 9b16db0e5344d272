/*
 * Handles the server answer after a step's data is sent. On success it hides loading, returns
 * RESULT_OK and finishes the step. On failure the step stays open and shows the server message, or
 * failText when the message is empty. The personal-info constructor supplies a default failText,
 * and other steps pass their own.
 */
package com.jalrevio.installmentpay.activities;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLBaseInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * A step's data accepted (personal info here, ID photos in IdPhotoUploadCallback): the step reports RESULT_OK to the
 * checklist; refused, it stays open with the server's message or failText.
 */
class SubmitResponseCallback implements RequestCallback<LLBaseInfo> {
    private final LLBaseActivity activity;
    private final String failText;

    /**
     * Personal-info use, with the generic "submit failed, try again" text.
     */
    SubmitResponseCallback(LLPersonInfoActivity activity) {
        this(activity, "提交失败，请重试");
    }

    SubmitResponseCallback(LLBaseActivity activity, String failText) {
        this.activity = activity;
        this.failText = failText;
    }

    @Override
    public void onSuccess(LLBaseInfo info) {
        activity.hideLoading();
        // The result is set before finish so the calling page receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(HttpException e) {
        activity.hideLoading();
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? failText : e.getMessage());
    }
}
