package com.teldano.module.zhefengle.app.act;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.view.ApiAlertDialog;

/**
 * Click handler for a dialog button that only closes the given dialog; the outer activity
 * reference is held but not used here.
 */
class SearchNearlyOrHotActClosure8 implements View.OnClickListener {
    final SearchNearlyOrHotAct outer;
    final ApiAlertDialog dialog;

    SearchNearlyOrHotActClosure8(SearchNearlyOrHotAct outer, ApiAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
