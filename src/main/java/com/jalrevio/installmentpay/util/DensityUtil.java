/*
 * Converts between dp and px using the display density; dp2px and dipToPx are aliases of dip2px.
 */
package com.jalrevio.installmentpay.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static float px2dp(Context context, float pxValue) {
        // Not rounded, so 28 px at density 2.75 gives about 10.18 dp.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
