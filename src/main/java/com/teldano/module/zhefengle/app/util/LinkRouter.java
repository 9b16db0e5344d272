/*
 * Opens the page described by a jump object by passing it to
 * GLAdvertsClickActionUtil.onAdvertsClick; a null jump does nothing.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;

/**
 * 按服务端下发的跳转信息打开页面（同 GLAdvertsClickActionUtil.onAdvertsClick）
 */
public class LinkRouter {

    private LinkRouter() {
    }

    public static void route(Context context, BasePageJumpPOJO jump) {
        if (jump != null) {
            GLAdvertsClickActionUtil.onAdvertsClick(context, jump);
        }
    }
}
