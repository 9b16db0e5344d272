/*
 * Opens the login or registration page from whatever Context reports an expired login. The call is
 * skipped when that page is already on GLViewManager's stack, or when no activity is available to
 * start it from.
 */
package com.teldano.module.zhefengle.app.util.http;

import android.app.Activity;
import android.content.Context;

import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

/**
 * 登录失效后打开登录/注册页；登录页已打开时不再重复打开
 */
public class GLTokenExpiredUtil {

    private GLTokenExpiredUtil() {
    }

    public static void toUserLoginOrRegister(Context context) {
        if (GLViewManager.getIns().containsActivity(UserLoginOrRegisterAct.class)) {
            return;
        }
        // 非页面的 Context（如 Application）用栈顶页面打开
        Context from = context instanceof Activity ? context : GLViewManager.getIns().getLastActivity();
        // A non-Activity context with an empty stack means nothing is opened.
        if (from == null) {
            return;
        }
        GLToActivityUtils.toUserLoginOrRegisterAct(from);
    }
}
