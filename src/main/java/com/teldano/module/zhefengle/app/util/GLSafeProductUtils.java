/*
 * Sizes and fills a badge icon and its title from a SafeProductInsurancePOJO.
 */
package com.teldano.module.zhefengle.app.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.pojo.SafeProductInsurancePOJO;

public class GLSafeProductUtils {
    private GLSafeProductUtils() {
    }

    /**
     * The icon is 14dp tall and its width is 14dp times the proportion, truncated. For example,
     * with 14dp at 42px and a proportion of 2.5, the width is 105px. The layout params and
     * ImageUtil.setScaleImage get these same dimensions before the icon is loaded in RGB_565.
     */
    public static void setSafeProduct(SafeProductInsurancePOJO pojo, ImageView safeProduceIcon, TextView safeProduceText) {
        String mSafeIcon = pojo.getSafeIcon();
        double mProportion = pojo.getProportion();
        int srcWidth = SystemUtil.dp2px(14.0F);
        int srcheight = srcWidth;
        int desWidth = (int) (srcWidth * mProportion);
        ViewGroup.LayoutParams layoutParams = safeProduceIcon.getLayoutParams();
        layoutParams.width = desWidth;
        layoutParams.height = srcheight;
        safeProduceIcon.setLayoutParams(layoutParams);
        ImageUtil.setScaleImage(desWidth, srcheight, safeProduceIcon);
        GLImageLoaderUtil.displayImage(
                mSafeIcon,
                safeProduceIcon,
                ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
        safeProduceText.setText(pojo.getTitle());
    }
}
