/*
 * Reads strings, colors and drawables from the application's resources and finds views by id with
 * a cast to the caller's type.
 */
package com.teldano.module.zhefengle.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.teldano.module.zhefengle.app.application.ZFLApplication;

import java.util.Objects;

/**
 *
 * 关于字符串资源操作的工具类
 *
 */
public class GLResourcesUtil {
    private GLResourcesUtil() {
    }

    public static String getString(int strId) {

        // Only getString checks for a missing application instance, returning an empty string in
        // that case.
        if (ZFLApplication.getIns() == null) {
            return "";
        }
        return ZFLApplication.getIns().getApplicationContext().getResources().getString(strId);
    }

    public static int getColor(int colorId) {
        return ZFLApplication.getIns().getApplicationContext().getResources().getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ZFLApplication.getIns().getApplicationContext().getResources().getDrawable(drawableId);
    }

    /**
     * Because the cast is unchecked, a mismatched T shows up as a ClassCastException where the
     * caller assigns the result; a null parent throws NullPointerException with the given message.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        Objects.requireNonNull(parent, "parent is not null!");
        return (T) parent.findViewById(id);
    }

}
