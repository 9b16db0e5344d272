/*
 * Resizes a view to a fixed height with width equal to ratio × height: height 40, ratio 2.5 gives
 * width 100.
 */
package com.teldano.module.zhefengle.app.util;

import android.view.View;
import android.view.ViewGroup;

public class GLSmallLableUtil {

    // 高度固定，宽度按比例计算
    public static void setLableLp(View view, int l_height,double ratio ) {

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = l_height;

        lp.width = (int)(1.0*ratio*l_height);
        view.setLayoutParams(lp);
    }


}
