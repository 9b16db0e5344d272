/*
 * Loads the CZ-Regular TrueType font from the app's assets folder as a Typeface.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {
    public static Typeface getCZRegularTTF(Context context){
        return Typeface.createFromAsset(context.getAssets(),"ttf/CZ-Regular.ttf");
    }

}
