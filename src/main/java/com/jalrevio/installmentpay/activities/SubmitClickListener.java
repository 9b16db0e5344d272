/*
 * Handles the personal-info submit button by hiding the keyboard first and then calling the
 * activity's submitInfo.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    SubmitClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.submitInfo();
    }
}
