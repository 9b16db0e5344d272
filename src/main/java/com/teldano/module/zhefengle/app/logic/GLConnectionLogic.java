/*
 * Reacts when the instant-messaging connection is kicked offline because the account logged in on
 * another client. It logs the user out, updates the main activity's login state and opens a
 * connection dialog activity. All other statuses are ignored.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;

import com.teldano.module.zhefengle.app.act.GLConnectionDialogActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.GLLog;

import io.rong.imlib.RongIMClient;

public class GLConnectionLogic {

    private static final String TAG = "GLConnectionLogic";

    /**
     * Prevents a second dialog from opening while one is pending. In this code it is reset only
     * when there is no foreground activity.
     */
    public static boolean isShowDialog = false;

    private GLConnectionLogic() {

    }


    public static void setConectionStatus(Context context, RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.equals(status)) {
            GLLog.trace(TAG, "该账号已经在其他设备登录");
            if (!isShowDialog) {
                isShowDialog = true;
                GLParentActivity curAct = (GLParentActivity) GLViewManager.getIns().getLastActivity();
                if (curAct == null) {
                    isShowDialog = false;
                    return;
                }
                LoginHelper.logout(context);
                GLMainActivity mainAct = GLMainActivity.getIns();
                // If the current screen requires login, login-only screens are popped and the
                // dialog opens from the main activity if it exists, otherwise from the current
                // screen. If not, the main activity is only told about the logout and the original
                // context is used.
                if (curAct.needUserLogin()) {
                    GLViewManager.getIns().popAllLoginActivity();
                    if (mainAct != null) {
                        mainAct.setNeedLoginout();
                        context = mainAct;
                    } else {
                        context = curAct;
                    }
                } else {
                    if (mainAct != null) {
                        mainAct.setLoginout();
                    }
                }
                GLViewManager.getIns().showActivity(context, GLConnectionDialogActivity.class, false);
            }
        }
    }
}
