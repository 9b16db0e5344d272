/*
 * Loads the three number typefaces from assets through one cache keyed by asset path, falling back
 * to a system typeface when loading throws.
 */
package com.mivonor.moyu.uikit.common.util.media;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字字体(assets/ttf)，字体文件缺失时使用系统字体
 */
public class FontUtil {
    /**
     * Also holds fallbacks, so a missing font file is tried once and not again.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getCZRegularTTF(Context context) {
        return load(context, "ttf/CZ-Regular.ttf", Typeface.DEFAULT);
    }

    public static Typeface getCZLightTTF(Context context) {
        return load(context, "ttf/CZ-Light.ttf", Typeface.DEFAULT);
    }

    public static Typeface getCZBoldTTF(Context context) {
        return load(context, "ttf/CZ-Bold.ttf", Typeface.DEFAULT_BOLD);
    }

    /**
     * Synchronized so concurrent callers never touch the HashMap at the same time; the first
     * caller's Context supplies the assets for each path.
     */
    private static synchronized Typeface load(Context context, String path, Typeface fallback) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                typeface = fallback;
            }
            cache.put(path, typeface);
        }
        return typeface;
    }
}
