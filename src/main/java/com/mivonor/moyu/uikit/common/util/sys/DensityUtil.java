/*
 * Converts dp and sp to whole pixels, adding 0.5 so positive values round to nearest. dp2px uses
 * the system density. sp2px uses the context's scaled density, which includes the user's font size
 * setting.
 */
package com.mivonor.moyu.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp 与 px 换算
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
