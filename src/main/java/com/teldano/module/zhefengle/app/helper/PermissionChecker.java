/*
 * Chat-page name for the permission check: needsRequest gives exactly what lacksPermission in
 * PermissionsCheckHelper gives.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;

/**
 * 运行时权限检查（聊天页使用）
 */
public class PermissionChecker extends PermissionsCheckHelper {

    public PermissionChecker(Context context) {
        super(context);
    }

    /**
     * 缺少该权限，需要向系统请求
     */
    public boolean needsRequest(String permission) {
        return lacksPermission(permission);
    }
}
