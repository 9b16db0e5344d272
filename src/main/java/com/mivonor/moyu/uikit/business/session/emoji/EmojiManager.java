/*
 * Maps emoji codes such as [smile] to PNG files under assets/emoji/default. Decoded bitmaps are
 * cached in an LRU of up to 64 entries, keyed by the full bracketed code.
 */
package com.mivonor.moyu.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 表情：文本中的 [表情名] 对应 assets/emoji/default/表情名.png
 */
public class EmojiManager {
    private static final String EMOT_DIR = "emoji/default/";
    /**
     * Matches one to ten non-bracket characters between a pair of brackets, so a match is never
     * shorter than three characters.
     */
    private static final Pattern pattern = Pattern.compile("\\[[^\\[\\]]{1,10}\\]");
    private static final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public static Pattern getPattern() {
        return pattern;
    }

    /**
     * [表情名] 对应的图片，没有该表情时返回 null
     */
    public static synchronized Bitmap getEmotBitmap(Context context, String text) {
        if (text == null || text.length() < 3) {
            return null;
        }
        Bitmap bitmap = cache.get(text);
        if (bitmap != null) {
            return bitmap;
        }
        String name = text.substring(1, text.length() - 1);
        try (InputStream is = context.getAssets().open(EMOT_DIR + name + ".png")) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
        // A failed decode or missing asset is not cached, so later lookups try the asset again.
        if (bitmap != null) {
            cache.put(text, bitmap);
        }
        return bitmap;
    }
}
