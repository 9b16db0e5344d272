/*
 * Overrides two GLParentActivity hooks so subclasses get no toolbar and report themselves as popup
 * pages.
 */
package com.teldano.module.zhefengle.app.base;

/**
 * 弹窗样式的页面基类：无标题栏，透明背景
 */
public abstract class GLParentDiaActivity extends GLParentActivity {

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }
}
