/*
 * Static wrappers over TipHelper's customer-service tip flags: tip one can only be set here, while
 * tip two can be read and set.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;

/**
 * 聊天页的两条提示（聊天文本、客服按钮）是否显示，存在 TipHelper 的客服提示项里
 */
public class TipPreferences {

    public static boolean isTipTwoShown(Context context) {
        return TipHelper.isCusomerServiceFirstPartTwo(context);
    }

    public static void setTipOneShown(Context context, boolean isShown) {
        TipHelper.setCustomServiceFirstPartOne(context, isShown);
    }

    public static void setTipTwoShown(Context context, boolean isShown) {
        TipHelper.setCustomServiceFirstPartTwo(context, isShown);
    }
}
