/*
 * Colors every occurrence of each keyword in a text and returns the styled copy. A null text
 * yields an empty builder, a null keyword array leaves the text unstyled, and empty keywords are
 * skipped.
 */
package com.mivonor.moyu.uikit.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 文本中出现的关键词标为指定颜色
     */
    public static SpannableStringBuilder matcherSearchTitle(int color, String text, String[] keywords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || keywords == null) {
            return builder;
        }
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int start = text.indexOf(keyword);
            // Matching is case sensitive and resumes after each match, so occurrences never
            // overlap: "aa" in "aaa" colors only 0 to 2.
            while (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        return builder;
    }
}
