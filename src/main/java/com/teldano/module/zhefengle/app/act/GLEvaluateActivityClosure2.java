package com.teldano.module.zhefengle.app.act;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

/**
 * Positive-button handler for the album permission prompt: records the user's choice, then
 * requests the album permission.
 */
class GLEvaluateActivityClosure2 implements DialogInterface.OnClickListener {
    final GLEvaluateActivity activity;

    GLEvaluateActivityClosure2(GLEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Saves the flag before requesting permission, so the prompt is not shown again.
        LoginHelper.saveALBUM_SHARE_PIC(activity, true);
        activity.requestPermissionForAlbum();
        // Reports the click to analytics after the dialog's own action runs.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
