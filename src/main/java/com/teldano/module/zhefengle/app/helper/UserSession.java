/*
 * Static read-only view of the current user that delegates every call to LoginHelper.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;

/**
 * 当前用户：登录状态、用户id、token，取自 LoginHelper 的 user_info
 */
public class UserSession {

    public static boolean isLoggedIn() {
        return LoginHelper.isLogin();
    }

    public static long getUserId(Context context) {
        return LoginHelper.getUserId(context);
    }

    public static String getToken(Context context) {
        return LoginHelper.getToken(context);
    }

    /**
     * 融云token，没有保存过时为 null
     */
    public static String getRongToken(Context context) {
        // Read directly from LoginHelper's user info preferences under the rongToken key, not
        // through a LoginHelper getter.
        return LoginHelper.getUserInfoSharedPreferences(context).getString("rongToken", null);
    }
}
