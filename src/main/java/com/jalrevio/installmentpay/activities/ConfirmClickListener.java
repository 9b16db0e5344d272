/*
 * Dismisses only the dialog it was created with, so each dialog needs its own instance of this
 * listener.
 */
package com.jalrevio.installmentpay.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * "确定" of the bind-card notice: closes it.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final LLBaseActivity activity;
    private final AlertDialog dialog;

    ConfirmClickListener(LLBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
