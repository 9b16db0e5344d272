/*
 * Formats prices through BigDecimal with half-up rounding to two decimals, either fixed or with
 * trailing zeros removed.
 */
package com.teldano.module.zhefengle.app.l;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格文字：formatPrice 固定两位小数（12.50），formatPriceTrim 去掉末尾的 0（12.5、12）
 */
public class PriceUtils {
    private PriceUtils() {
    }

    public static String formatPrice(double price) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half-up to
        // 2.68.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatPriceTrim(double price) {
        BigDecimal value = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Example: 12.50 becomes 12.5 and 12.00 becomes 12; 100.00 strips to 1E+2 with a negative
        // scale and is set back to scale 0, giving 100.
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    /**
     * 文本形式的金额；不是数字时原样返回（空串代替 null）
     */
    public static String formatPriceTrim(String price) {
        if (price == null) {
            return "";
        }
        try {
            // Surrounding whitespace is ignored, so " 8.10 " gives 8.1.
            return formatPriceTrim(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            // Text that does not parse is returned as given, untrimmed.
            return price;
        }
    }
}
