/*
 * Routes the text of a scanned code. Web links and app schema links go to
 * GLZhefengleUrlLogic.catchUrl, and any other text opens a search with the text as the keyword,
 * tagged with the scan page name.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ToastUtil;

/**
 * 扫码结果处理：链接（网址、App 的 schema）按链接跳转，其他内容（如商品条形码）作为关键字搜索
 */
public class GLScanResultLogic {
    private final Context mContext;
    private final Result mRawResult;

    public GLScanResultLogic(Context context, Result rawResult) {
        mContext = context;
        mRawResult = rawResult;
    }

    public void makeResultQRCode() {
        String text = mRawResult == null ? null : mRawResult.getText();
        // A null result, empty text or whitespace-only text shows a toast and stops.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtil.showToast("未识别到内容");
            return;
        }
        // Both routes receive the trimmed text.
        text = text.trim();
        if (text.startsWith("http://") || text.startsWith("https://")
                || GLZhefengleUrlLogic.isZhefengleSchemaUri(text)) {
            GLZhefengleUrlLogic.catchUrl(mContext, text);
        } else {
            GLToActivityUtils.toHaitaoFiltrateSearch(mContext, text, new GLViewPageDataModel("扫一扫"));
        }
    }
}
