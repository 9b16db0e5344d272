/*
 * Flips the payment-agreement box on each click and redraws it from an image by name. It then
 * recomputes whether the submit button is enabled from both agreement boxes, which the instalment
 * page owns.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

import com.jalrevio.installmentpay.util.DrawableUtil;

/**
 * "我已阅读并同意"《支付服务协议》: toggles its box and swaps the drawn image (the box draws only its
 * background); the submit button is usable only with both boxes checked.
 */
class PayAgreementClickListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    PayAgreementClickListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the box's current state, so two clicks bring it back to where
        // it began.
        boolean checked = !activity.payAgreeBox.isChecked();
        activity.payAgreeBox.setChecked(checked);
        activity.payAgreeBox.setBackgroundDrawable(DrawableUtil.getDrawable(activity, checked ? "ll_checkbox_checked.png" : "ll_checkbox_normal.png"));
        // Without a submit button the box still toggles and redraws.
        if (activity.submitButton != null) {
            activity.submitButton.setEnabled(activity.payAgreeBox.isChecked() && activity.installmentAgreeBox.isChecked());
        }
    }
}
