/*
 * Handles the answer to a resend-code request on the verify page. On success it shows a toast and
 * starts a countdown on the get-code button. On failure it shows the server message, or a fixed
 * text when that is empty.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;

import com.jalrevio.installmentpay.beans.LLBaseInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.CountDownButtonTimer;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Code sent again: the get-code button counts down another 60 s.
 */
class SendCodeCallback implements RequestCallback<LLBaseInfo> {
    private final LLVerifyCodeActivity activity;

    SendCodeCallback(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LLBaseInfo info) {
        ToastUtils.show(activity, "验证码已发送");
        // 60000 ms in 1000 ms steps gives 60 one-second ticks; both shapes use radius 5, one in
        // normalColor and one in disabledColor.
        new CountDownButtonTimer(60000L, 1000L, activity.getCodeButton, activity.createShape(5, activity.normalColor),
                activity.createShape(5, activity.disabledColor)).start();
    }

    @Override
    public void onFailure(HttpException e) {
        ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "验证码发送失败" : e.getMessage());
    }
}
