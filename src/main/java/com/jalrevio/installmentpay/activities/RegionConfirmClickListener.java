/*
 * Handles confirm on the region picker by joining the activity's current province, city and
 * district names with single spaces into the region row, then closing the popup.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

/**
 * 确定：选中的省市区写入地区行
 */
class RegionConfirmClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    RegionConfirmClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regionValue.setText(activity.provinceName + " " + activity.cityName + " " + activity.districtName);
        if (activity.popupWindow != null) activity.popupWindow.dismiss();
    }
}
