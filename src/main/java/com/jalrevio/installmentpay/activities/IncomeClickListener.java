/*
 * Hides the keyboard, then opens the picker for income level with the screen's current value and
 * its options.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 选择收入水平
 */
class IncomeClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    IncomeClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.showOptionPicker("收入水平", activity.incomeValue, activity.incomeOptions);
    }
}
