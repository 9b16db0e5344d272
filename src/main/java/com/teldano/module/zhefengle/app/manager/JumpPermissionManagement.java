/*
 * Opens this app's system details page, where its permissions are managed, and falls back to the
 * general system settings screen when no activity can handle that page.
 */
package com.teldano.module.zhefengle.app.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的权限设置页面
 */
public class JumpPermissionManagement {

    /**
     * 打开应用详情页（权限在其中设置），系统没有该页面时打开系统设置
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI names this app, so the details page opens for it and not for
        // another app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
