package com.teldano.module.zhefengle.app.util;

import android.view.View;

/**
 * 防止快速重复点击（GLViewClickUtil 的另一套名字）
 */
public class ClickUtils {

    public interface OnNoFastClickListener extends GLViewClickUtil.NoFastClickListener {
    }

    private ClickUtils() {
    }

    public static void setOnNoFastClickListener(View view, OnNoFastClickListener listener) {
        GLViewClickUtil.setNoFastClickListener(view, listener);
    }
}
