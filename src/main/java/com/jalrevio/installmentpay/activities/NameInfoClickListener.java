/*
 * Handles the name info button by asking the instalment page to show its bind-card dialog, titled
 * with the cardholder note.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 姓名说明按钮：绑卡须知
 */
class NameInfoClickListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    NameInfoClickListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBindCardDialog("持卡人说明");
    }
}
