package com.teldano.module.zhefengle.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格与数字格式化
 */
public class DiscountUtil {

    private DiscountUtil() {
    }

    /**
     * 价格最多两位小数，去掉末尾的 0：12.50 → "12.5"，12.00 → "12"
     */
    public static String getFormatPrice(double price) {
        return new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 固定两位小数：12.5 → "12.50"
     */
    public static String getDoublePrice(double price) {
        return new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 不足两位补 0：5 → "05"
     */
    public static String formatNum00(long num) {
        return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
    }
}
