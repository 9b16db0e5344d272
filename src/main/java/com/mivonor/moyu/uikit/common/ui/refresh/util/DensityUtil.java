/*
 * Converts dp to whole pixels with the system display density, adding 0.5 so positive results
 * round to nearest, e.g. 10 dp at density 2.75 gives 28.
 */
package com.mivonor.moyu.uikit.common.ui.refresh.util;

import android.content.res.Resources;

/**
 * 刷新控件的 dp 换算
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
