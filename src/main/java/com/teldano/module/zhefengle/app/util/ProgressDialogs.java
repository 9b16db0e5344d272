/*
 * Shows or dismisses the loading dialog by forwarding to GLProgressDialogUtil.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

/**
 * 加载框（同 GLProgressDialogUtil）
 */
public class ProgressDialogs {

    private ProgressDialogs() {
    }

    public static void show(Context context) {
        GLProgressDialogUtil.showProgress(context);
    }

    public static void dismiss(Context context) {
        GLProgressDialogUtil.dismissProgress(context);
    }
}
