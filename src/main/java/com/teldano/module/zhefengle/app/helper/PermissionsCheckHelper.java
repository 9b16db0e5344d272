/*
 * Checks runtime permissions against the application context through ContextCompat.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionsCheckHelper {
    private final Context mContext;

    public PermissionsCheckHelper(Context context) {
        // Only the application context is kept, so a helper built from an activity does not hold
        // on to it.
        mContext = context.getApplicationContext();
    }

    /**
     * 是否缺少该权限
     */
    public boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as lacking; any other result reads as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
