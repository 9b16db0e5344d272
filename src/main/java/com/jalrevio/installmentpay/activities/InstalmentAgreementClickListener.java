/*
 * Inverts the box's state itself, then swaps its drawn image and works out again whether submit is
 * enabled, which needs both agreement boxes checked.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

import com.jalrevio.installmentpay.util.DrawableUtil;

/**
 * "我已阅读并同意"《消费分期服务协议》: toggles its box and swaps the drawn image (the box draws only its
 * background); the submit button is usable only with both boxes checked.
 */
class InstalmentAgreementClickListener implements View.OnClickListener {
    private final LLInstalmentViewActivity activity;

    InstalmentAgreementClickListener(LLInstalmentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current state is read first, so each tap inverts it.
        boolean checked = !activity.installmentAgreeBox.isChecked();
        activity.installmentAgreeBox.setChecked(checked);
        activity.installmentAgreeBox.setBackgroundDrawable(DrawableUtil.getDrawable(activity, checked ? "ll_checkbox_checked.png" : "ll_checkbox_normal.png"));
        // The button may not exist yet; in that case only the box changes.
        if (activity.submitButton != null) {
            activity.submitButton.setEnabled(activity.payAgreeBox.isChecked() && activity.installmentAgreeBox.isChecked());
        }
    }
}
