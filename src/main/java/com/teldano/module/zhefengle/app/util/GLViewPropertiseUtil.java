/*
 * Sets one edge of a view's margin or padding and leaves the other edges as they are.
 */
package com.teldano.module.zhefengle.app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 修改 View 的边距
 */
public class GLViewPropertiseUtil {

    private GLViewPropertiseUtil() {
    }

    /**
     * 设置上外边距
     */
    public static void changeMargins(View view, int topMargin) {
        // Only layout params that carry margins can be changed; views without params, or with
        // other params, are left untouched.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again makes the view lay itself out with the new margin.
        view.setLayoutParams(params);
    }

    /**
     * 设置上内边距，其余内边距不变
     */
    public static void changePaddingTop(View view, int paddingTop) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }
}
