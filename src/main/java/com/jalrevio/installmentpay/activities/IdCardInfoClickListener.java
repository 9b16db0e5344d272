/*
 * Opens the same dialog as the bank card button, with the ID card title.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 身份证说明按钮：绑卡须知
 */
class IdCardInfoClickListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    IdCardInfoClickListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBindCardDialog("身份证说明");
    }
}
