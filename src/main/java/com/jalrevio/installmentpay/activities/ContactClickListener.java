/*
 * Hides the keyboard, then opens the option picker with the relationship title, the current value
 * and its option list, all read from the personal info screen.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 选择联系人关系
 */
class ContactClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    ContactClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.showOptionPicker("联系人关系", activity.contactRelationValue, activity.contactOptions);
    }
}
