/*
 * Opens the province, city and district picker for the home-region row. It hides the keyboard,
 * loads the region data on first use and shows the picker as an overlay.
 */
package com.jalrevio.installmentpay.activities;

import android.view.View;

import com.jalrevio.installmentpay.util.ToastUtils;

/**
 * 住宅地区：首次打开时读入省市区数据，再弹出三级滚轮
 */
class RegionClickListener implements View.OnClickListener {
    private final LLPersonInfoActivity activity;

    RegionClickListener(LLPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // Data loads only while provinceNames is null, so later clicks reuse what was loaded.
        if (activity.provinceNames == null) activity.loadProvinceData();
        // Still null or empty after loading means nothing usable was read, so a toast shows and no
        // picker opens.
        if (activity.provinceNames == null || activity.provinceNames.length == 0) {
            ToastUtils.show(activity, "地区数据加载失败");
            return;
        }
        activity.showOverlay(activity.createRegionPicker());
    }
}
