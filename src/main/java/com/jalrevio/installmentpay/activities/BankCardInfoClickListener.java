/*
 * Opens the bind-card notice dialog with the bank card title; the ID card button opens the same
 * dialog with another title.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 银行卡说明按钮：绑卡须知
 */
class BankCardInfoClickListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    BankCardInfoClickListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBindCardDialog("银行卡说明");
    }
}
