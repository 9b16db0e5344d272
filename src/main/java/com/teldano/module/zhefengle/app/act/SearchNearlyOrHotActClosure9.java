package com.teldano.module.zhefengle.app.act;

import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.ApiAlertDialog;

/**
 * Click handler for the dialog that confirms clearing recent searches on the outer activity.
 */
class SearchNearlyOrHotActClosure9 implements View.OnClickListener {
    final SearchNearlyOrHotAct outer;
    final ApiAlertDialog dialog;

    SearchNearlyOrHotActClosure9(SearchNearlyOrHotAct outer, ApiAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clears the stored "nearlySearch" entry first, so the history stays empty when the page
        // is rebuilt.
        GLCommonVariables.getIns().putString("nearlySearch", null);
        outer.searchNearly.removeAllViews();
        outer.nearlyLayout.setVisibility(View.GONE);
        outer.searchNearly.setVisibility(View.GONE);
        // With the history block hidden, the hot-search title gets a 13dp top margin; the cast
        // assumes its parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) outer.tvHotSearch.getLayoutParams();
        layoutParams.topMargin = SystemUtil.dp2px(13.0F);
        outer.tvHotSearch.setLayoutParams(layoutParams);
        // The dialog is closed only after the views are updated.
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
