/*
 * Ties the push client to the logged-in user. The alias is the user id as text; it is bound after
 * login and unbound on logout through the push SDK's singleton.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

/**
 * 个推：登录后以用户 id 绑定别名，退出时解绑
 */
public class GLGetuiUtil {

    private GLGetuiUtil() {
    }

    /**
     * 当前用户的推送别名，未登录时为 null
     */
    public static String getPushAlias(Context context) {
        long userId = LoginHelper.getUserId(context);
        // A user id of -1 is treated as no user, so there is no alias.
        return userId == -1 ? null : String.valueOf(userId);
    }

    public static void setPushTagAndAlias(Context context) {
        String alias = getPushAlias(context);
        // With no logged-in user, nothing is bound.
        if (alias != null) {
            PushManager.getInstance().bindAlias(context, alias);
        }
    }

    public static void unBindAlias(Context context, String alias) {
        if (alias != null) {
            PushManager.getInstance().unBindAlias(context, alias, true);
        }
    }
}
