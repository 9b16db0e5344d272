/*
 * Hides the keyboard, then shows the option picker for education, passing the screen's current
 * choice and its list of options.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 选择文化程度
 */
class EducationClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    EducationClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.showOptionPicker("文化程度", activity.educationValue, activity.educationOptions);
    }
}
