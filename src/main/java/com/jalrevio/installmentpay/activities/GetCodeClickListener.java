/*
 * Passes the get-code tap on to the verify code screen's requestSmsCode, adding no checks of its
 * own.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
    private final LLVerifyCodeActivity activity;

    GetCodeClickListener(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
