/*
 * Tells the user they were logged out by another client, in a dialog hosted by a popup activity
 * with no toolbar or swipe-back and with fade transitions. Both the dialog's button and its
 * dismissal reset GLConnectionLogic.isShowDialog to false and pop this activity, so any way the
 * dialog closes ends the activity and lets the notice show again later.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Dialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLConnectionLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

/**
 * 被其他客户端挤下线的提示弹窗Activity
 */
public class GLConnectionDialogActivity extends GLParentActivity {

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The fade-in runs in place of the default opening animation.
        overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
        // Only a confirm button text is given; the second text is empty and its listener null.
        Dialog exitDialog = GLDialogManager.createDialog(this, GLResourcesUtil.getString(R.string.title_tips), GLResourcesUtil.getString(R.string.kicked_offline_by_other_client_tips), GLResourcesUtil.getString(R.string.got_it), "", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                GLConnectionLogic.isShowDialog = false;
                dialog.dismiss();
                GLViewManager.getIns().pop(GLConnectionDialogActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        }, null);


        // Covers closing without the button, so the flag is reset and the activity popped in that
        // case too.
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GLConnectionLogic.isShowDialog = false;
                GLViewManager.getIns().pop(GLConnectionDialogActivity.this);
            }
        });

        exitDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit fade mirrors the fade-in applied in initView.
        overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
    }
}
