/*
 * Shows a non-empty message as an error toast. A null or empty message is dropped silently, and
 * the context argument is not used.
 */
package com.teldano.module.zhefengle.app.util.http;

import android.content.Context;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.util.ToastUtil;

/**
 * 错误信息统一处理：信息非空时弹出错误提示
 */
public class GLErrorCodeUtil {

    public static void onError(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showErrorToast(msg);
        }
    }

}
