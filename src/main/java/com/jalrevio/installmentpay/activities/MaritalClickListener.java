/*
 * Hides the keyboard, then lets the user pick marital status from the screen's options, starting
 * from the current value.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 选择婚姻状况
 */
class MaritalClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    MaritalClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.showOptionPicker("婚姻状况", activity.maritalValue, activity.maritalOptions);
    }
}
