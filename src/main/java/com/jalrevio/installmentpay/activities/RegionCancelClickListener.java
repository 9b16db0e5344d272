/*
 * Handles cancel on the region picker by dismissing the activity's shared popup; the region row is
 * left unchanged, and a null popup means nothing happens.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

class RegionCancelClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    RegionCancelClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) activity.popupWindow.dismiss();
    }
}
