/*
 * Shows a short text prompt by passing it to GLCommonManager.makeText.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;

/**
 * 短提示
 */
public class ToastManager {

    public static void show(Context context, String text) {
        GLCommonManager.makeText(context, text);
    }
}
