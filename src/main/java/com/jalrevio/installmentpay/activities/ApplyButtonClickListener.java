/*
 * Handles the apply button. It shows the loading state, asks the server to send an SMS code, and
 * on success opens the code entry screen. Both outcomes hide the loading state first. A failure
 * shows the server's message, or a default text when that message is empty, and stays on this
 * screen.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;
import android.view.View;

import com.jalrevio.installmentpay.beans.LLBaseInfo;
import com.jalrevio.installmentpay.beans.LLBaseParam;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.navigation.PageNavigator;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * "立即分期": has the SMS code sent, then opens the code screen.
 */
class ApplyButtonClickListener implements View.OnClickListener {
    private final LLInfoActivity activity;

    ApplyButtonClickListener(LLInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        HttpRequestManager.getInstance().sendSmsCode(activity.requestTag, activity,
                RequestBuilder.build(activity, new LLBaseParam()), new RequestCallback<LLBaseInfo>() {
                    @Override
                    public void onSuccess(LLBaseInfo info) {
                        activity.hideLoading();
                        // Reached only from the success branch, so the code screen opens only
                        // after a send succeeded; this activity's extras are passed on to it.
                        PageNavigator.startActivityWithExtras(activity, LLVerifyCodeActivity.class, activity.extras);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        activity.hideLoading();
                        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "验证码发送失败" : e.getMessage());
                    }
                });
    }
}
