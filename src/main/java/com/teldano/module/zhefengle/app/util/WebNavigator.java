/*
 * Passes every argument unchanged to GLToActivityUtils.toWebViewAct, giving callers one static
 * entry point; the private constructor stops instances from being made.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;

/**
 * 打开内置网页（同 GLToActivityUtils.toWebViewAct）
 */
public class WebNavigator {

    private WebNavigator() {
    }

    public static void open(Context context, String url, String title, boolean shareAble, boolean flag1, GLViewPageDataModel pageData) {
        GLToActivityUtils.toWebViewAct(context, url, title, shareAble, flag1, pageData);
    }
}
