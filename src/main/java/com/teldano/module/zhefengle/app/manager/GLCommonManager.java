/*
 * Static helpers for showing toasts, checking the network and opening system settings. The toast
 * calls pass only the text on to ToastUtil. The network and settings calls need a Context, and
 * return false or do nothing when it is null.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.teldano.module.zhefengle.app.util.ToastUtil;

public class GLCommonManager {
    
    private static Toast mToast;

    /**
     * 显示Toast提示
     * @param context
     * @param text
     */
    public static void makeText(Context context, String text) {
        // The context argument is not used; only the text reaches ToastUtil.
        ToastUtil.showToast(text);
    }

    /**
     * 显示Toast提示
     * @param context
     * @param text
     */
    public static void makeTextLong(Context context, String text) {
        // Makes the same call as makeText, so no separate long duration is requested here.
        ToastUtil.showToast(text);
    }

    /**
     * 取消显示Toast
     */
    public static void cancelToast() {
        // Cancels the toast held in mToast, then clears the field so a second call does nothing.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
    
    /**
     * 判断网络状态
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info;
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
    
    /**
     * 打开系统设置
     * @param context
     */
    public static void startWirelessSetting(Context context) {
        if (context == null)
            return;
        // Opens the general system settings screen, not a wireless-specific page.
        context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
    
}
