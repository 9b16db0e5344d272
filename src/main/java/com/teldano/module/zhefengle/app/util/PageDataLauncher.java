/*
 * Sends a page-view event by forwarding to GLSensorsdataUtil.sendViewPageEvent.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;

/**
 * 页面浏览统计（同 GLSensorsdataUtil.sendViewPageEvent）
 */
public class PageDataLauncher {

    private PageDataLauncher() {
    }

    public static void launch(Context context, String pageName, GLViewPageDataModel model) {
        GLSensorsdataUtil.sendViewPageEvent(context, pageName, model);
    }
}
