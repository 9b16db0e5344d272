/*
 * Turns emoji codes in text into inline images. Each match of EmojiManager's pattern that has an
 * asset gets an ImageSpan; unknown codes stay as plain text.
 */
package com.mivonor.moyu.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 把文本中的表情码换成表情图片
 */
public class MoonUtil {
    /**
     * Emoji are drawn at 60% of the bitmap's intrinsic size.
     */
    private static final float DEF_SCALE = 0.6f;

    /**
     * 设置 textView 的文本，其中的表情码显示为图片(保留原有的链接等样式)
     */
    public static void identifyFaceExpression(Context context, TextView textView, CharSequence value, int align) {
        if (value == null) {
            // Null clears the view rather than being passed on to setText.
            textView.setText("");
            return;
        }
        textView.setText(replaceEmoticons(context, value, DEF_SCALE, align));
    }

    public static Drawable getEmotDrawable(Context context, String text, float scale) {
        Bitmap bitmap = EmojiManager.getEmotBitmap(context, text);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Example: a 64×64 intrinsic drawable at scale 0.6 gets 38×38 bounds, because the cast
        // truncates 38.4.
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        int height = (int) (drawable.getIntrinsicHeight() * scale);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private static Spannable replaceEmoticons(Context context, CharSequence value, float scale, int align) {
        // SpannableString copies the spans already on a Spanned input, so earlier styling stays
        // alongside the image spans.
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = EmojiManager.getPattern().matcher(value);
        while (matcher.find()) {
            Drawable drawable = getEmotDrawable(context, value.subSequence(matcher.start(), matcher.end()).toString(), scale);
            if (drawable != null) {
                // align is passed to ImageSpan, for example ImageSpan.ALIGN_BOTTOM or
                // ALIGN_BASELINE.
                spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
