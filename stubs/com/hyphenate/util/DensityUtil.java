// Stand-in for the hyphenate chat SDK (a cloud IM service not reachable here): its size helper, text sizes in sp to pixels.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
