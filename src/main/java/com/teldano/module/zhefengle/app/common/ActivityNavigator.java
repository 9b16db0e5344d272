/*
 * Eagerly created singleton that passes each navigation call straight to GLViewManager: goHome
 * closes every page above the main page, open starts a page and may finish the current one, and
 * openForResult starts a page for a result with optional transition animations.
 */
package com.teldano.module.zhefengle.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转：委托给 GLViewManager
 */
public class ActivityNavigator {

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * 回到首页（关闭首页之上的页面）
     */
    public void goHome(Activity activity) {
        GLViewManager.getIns().popToMainActivity();
    }

    public void open(Context context, Intent intent, boolean finishCurrent) {
        GLViewManager.getIns().showActivity(context, intent, finishCurrent);
    }

    public void openForResult(Context context, Intent intent, int requestCode, int enterAnim, int exitAnim) {
        GLViewManager.getIns().showActivity(context, intent, requestCode, enterAnim, exitAnim);
    }
}
