/*
 * Dismisses only the dialog passed in when it was created; each repayment plan dialog gets its own
 * instance.
 */
package com.jalrevio.installmentpay.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * "我知道了" of the repayment plan dialog.
 */
class DialogCloseListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;
    private final AlertDialog dialog;

    DialogCloseListener(LLInstalmentViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
