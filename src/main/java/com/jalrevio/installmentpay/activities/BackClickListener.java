/*
 * Closes the screen it belongs to, hiding the soft keyboard before the screen finishes.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 标题栏返回
 */
class BackClickListener implements View.OnClickListener {
    private final LLBaseActivity activity;

    BackClickListener(LLBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
    }
}
