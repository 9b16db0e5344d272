/*
 * Handles confirm on a notice dialog. It always dismisses the dialog it was given, and also
 * finishes the activity only when built with isCertPage true.
 */
package com.jalrevio.installmentpay.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * "确定" of the notice: closes it; on the certification page the page closes too.
 */
class PaymentConfirmListener implements View.OnClickListener {
    private final LLBaseActivity activity;
    private final String userId;
    private final String message;
    private final AlertDialog dialog;
    private final boolean isCertPage;

    PaymentConfirmListener(LLBaseActivity activity, String userId, String message, AlertDialog dialog, boolean isCertPage) {
        this.activity = activity;
        this.userId = userId;
        this.message = message;
        this.dialog = dialog;
        this.isCertPage = isCertPage;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With isCertPage false the activity stays open and only the dialog goes away.
        if (isCertPage) activity.finish();
    }
}
