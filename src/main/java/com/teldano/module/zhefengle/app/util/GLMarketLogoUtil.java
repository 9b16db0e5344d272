/*
 * Shows a fixed logo drawable on the given ImageView when its name maps to a resource, and hides
 * the view otherwise; a null view is ignored.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public final class GLMarketLogoUtil {
    public static void setMarketFlavorLogo(ImageView ivTopTitleHelp) {
        if (ivTopTitleHelp == null) return;
        String logoName = "icon_huawei";
        if (TextUtils.isEmpty(logoName)) {
            ivTopTitleHelp.setVisibility(View.GONE);
        } else {
            int resId = ImageUtil.getResIdByImageName(logoName);
            // A resource id of 0 means the drawable name was not found, so the view is hidden.
            if (resId == 0) {
                ivTopTitleHelp.setVisibility(View.GONE);
            } else {
                ivTopTitleHelp.setVisibility(View.VISIBLE);
                ivTopTitleHelp.setImageResource(resId);
            }
        }
    }
}
