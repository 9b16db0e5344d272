/*
 * Opens the instalment agreement as a web layout in a popup over the form. The address is read
 * from stored preferences under installmentAgreementUrl.
 */
package com.jalrevio.installmentpay.activities;

import android.text.TextUtils;
import android.view.View;

import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * Agreement title: shows the agreement page (address from the application info) over the form.
 */
class PayAgreementLinkListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    PayAgreementLinkListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = PrefsStore.getString(activity, "installmentAgreementUrl", "");
        // A missing or empty address shows a toast and returns, so an empty page is never opened.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(activity, "协议暂不可查看");
            return;
        }
        activity.showPopup(activity.createWebLayout(false, url));
    }
}
