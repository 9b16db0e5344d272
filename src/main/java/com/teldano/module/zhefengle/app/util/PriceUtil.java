/*
 * Builds a styled price string with the first character and the decimal part in a small pixel size
 * and everything else in a large one.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/**
 * 价格设置工具集
 */
public class PriceUtil {

    /**
     * 填充价格数据
     * <p>
     * 将价格分为特殊符号、价格整数部分、价格小数部分分别设置样式
     * <p>
     * 特殊符号和小数部分用小字号，整数部分用大字号
     */
    public static SpannableString setPrice(String price, int smallSize, int bigSize) {
        if (TextUtils.isEmpty(price)) {
            //为空直接返回
            return new SpannableString("");
        }

        // Example: "$12.50" gives "$" small, "12" large (from index 1 up to the last dot) and
        // ".50" small. Without a dot, everything after the first character is large.
        SpannableString ss = new SpannableString(price);
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(smallSize);
        ss.setSpan(sp, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            AbsoluteSizeSpan bsp = new AbsoluteSizeSpan(bigSize);
            ss.setSpan(bsp, 1, price.lastIndexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sp2 = new AbsoluteSizeSpan(smallSize);
            ss.setSpan(sp2, price.lastIndexOf("."), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            AbsoluteSizeSpan bsp = new AbsoluteSizeSpan(bigSize);
            ss.setSpan(bsp, 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }
}
