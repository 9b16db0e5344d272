/*
 * Returns the drawable resource id used as the app logo.
 */
package com.teldano.module.zhefengle.app.util;

import com.teldano.module.zhefengle.app.R;

/**
 * 应用 Logo 资源
 */
public class GLLogoUtil {

    private GLLogoUtil() {
    }

    public static int getLogo() {
        return R.drawable.ic_icon;
    }
}
