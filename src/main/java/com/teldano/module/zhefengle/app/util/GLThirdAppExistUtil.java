/*
 * Checks whether two client packages are installed by asking PackageManager for each one's package
 * info, where a NameNotFoundException means the package is absent. getThirdAppState combines the
 * two checks and calls the matching method on a caller-supplied ThirdAppExistState.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 判断第三方app是否安装
 *
 */
public class GLThirdAppExistUtil {
    /**
     * 判断是否安装微信客户端
     *
     * @return -true 安装微信 false - 不安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for basic package info only; a missing package throws rather than
            // returning null.
            packageInfo = packageManager.getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否安装QQ客户端
     *
     * @return -true 安装QQ false - 不安装
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Same lookup as isWeixinAvilible, with the exception caught around the whole check.
            PackageInfo packgeInfo = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            if (packgeInfo != null)
                return true;
            else
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void getThirdAppState(Context context,ThirdAppExistState appExistState) {
        // The checks run again in each branch rather than being stored. When neither package is
        // installed, no branch matches and no callback is made.
        if ( isWeixinAvilible(context) && isQQClientAvailable(context)) {
            appExistState.both();
        } else if ( isWeixinAvilible(context) && !isQQClientAvailable(context)) {
            appExistState.wx();
        } else if ( !isWeixinAvilible(context) && isQQClientAvailable(context)) {
            appExistState.qq();
        }
    }

    /**
     * The caller receives exactly one of these callbacks when at least one of the two packages is
     * installed.
     */
    public interface ThirdAppExistState {
        void qq();
        void wx();
        void both();
    }
}
