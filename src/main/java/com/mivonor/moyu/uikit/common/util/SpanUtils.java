/*
 * Builds styled text in steps: append records where the new piece starts, and a following
 * setFontSize styles from there to the current end. Each style call therefore applies to the most
 * recent append only.
 */
package com.mivonor.moyu.uikit.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 拼接带样式的文本：append 一段，再为该段设置样式
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils(Context context) {
    }

    public SpanUtils append(CharSequence text) {
        // E.g. after "ab", appending "cde" sets start to 2, so the next setFontSize spans 2 to 5;
        // null appends nothing but still moves start to the end.
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    /**
     * 字号(px)
     */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        // With isDp true the size is read as dp, otherwise as pixels.
        builder.setSpan(new AbsoluteSizeSpan(size, isDp), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
