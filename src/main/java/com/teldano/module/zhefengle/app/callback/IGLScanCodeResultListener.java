/*
 * Receives a finished scan: the decoded ZXing Result together with the captured barcode bitmap and
 * a context.
 */
package com.teldano.module.zhefengle.app.callback;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 扫码结果回调
 */
public interface IGLScanCodeResultListener {
    void onScanResult(Context context, Result rawResult, Bitmap barcode);
}
