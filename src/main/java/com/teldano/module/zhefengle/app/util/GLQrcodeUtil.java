/*
 * Starts the capture screen for scanning codes. The result listener is registered statically on
 * CaptureActivity before launch so the screen can report back. onScan supplies a default listener
 * that hands each result to GLScanResultLogic.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.teldano.module.zhefengle.app.callback.IGLScanCodeResultListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLScanResultLogic;
import com.teldano.module.zhefengle.app.qrcode.CaptureActivity;

/**
 *
 * 处理二维码的工具类
 *
 */
public class GLQrcodeUtil {
    private GLQrcodeUtil() {
    }

    public static void onScanBarCode(Context context, IGLScanCodeResultListener listener) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // The two entry points differ only in this param-value extra: 1 here and 2 in
        // onScanAllCode.
        intent.putExtra("param-value", 1);
        // The listener is stored before the activity starts, so each scan call replaces the
        // listener set by the previous one.
        CaptureActivity.setScanCodeResultListener(listener);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void onScanAllCode(Context context, IGLScanCodeResultListener listener) {
        Intent it = new Intent(context, CaptureActivity.class);
        it.putExtra("param-value", 2);
        CaptureActivity.setScanCodeResultListener(listener);
        GLViewManager.getIns().showActivity(context, it, false);
    }

    public static void onScan(Context context) {
        onScanAllCode(context, new IGLScanCodeResultListener() {

            @Override
            public void onScanResult(Context context, Result rawResult, Bitmap barcode) {
                new GLScanResultLogic(context, rawResult).makeResultQRCode();
            }
        });
    }
}
