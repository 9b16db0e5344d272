/*
 * Handles the title-bar "more" tap by opening the supported-bank list page from the activity it
 * was built with. It keeps no state beyond that activity.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

import com.jalrevio.installmentpay.navigation.PageNavigator;

/**
 * 标题栏"更多"：支持的银行列表
 */
class MoreClickListener implements View.OnClickListener {
    private final LLBaseActivity activity;

    MoreClickListener(LLBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.startActivity(activity, LLBankListActivity.class);
    }
}
