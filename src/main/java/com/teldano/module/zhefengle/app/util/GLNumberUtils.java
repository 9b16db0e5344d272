/*
 * Rounds, formats and parses numbers for display. Rounding goes through Double.toString, so values
 * round as they print rather than by their binary expansion. Parsing returns 0 instead of
 * throwing. The remaining methods scale design-width sizes to the screen, count pages and find
 * extremes.
 */
package com.teldano.module.zhefengle.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转换与格式化
 */
public class GLNumberUtils {

    /**
     * 服务端间距按 750 宽的设计稿给出
     */
    private static final int DESIGN_WIDTH = 750;

    private GLNumberUtils() {
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double get2PointDouble(double value) {
        // Going through the decimal string matters: 2.675 rounds to 2.68 here, while new
        // BigDecimal(2.675) holds 2.67499... and would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double get2PointDouble(BigDecimal value) {
        // A null BigDecimal counts as 0.
        return value == null ? 0 : value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留一位小数（四舍五入）
     */
    public static double get1PointDouble(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 两位小数的文字，例如 12.5 → "12.50"
     */
    public static String get2PointString(double value) {
        // toPlainString keeps both decimals and never uses exponent form.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 价格文字：去掉末尾无意义的 0，例如 12.50 → "12.5"，12.00 → "12"
     */
    public static String getDoubleValue(double value) {
        // stripTrailingZeros can leave an exponent, for example 100.0 becomes 1E+2, and
        // toPlainString turns it back into 100.
        BigDecimal decimal = new BigDecimal(Double.toString(value)).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * 设计稿上的底部间距换算为当前屏幕的像素
     */
    public static int getBottomPadding(int bottomPadding) {
        // Multiplying before dividing keeps precision in integer math: 30 on a 1080 px wide screen
        // is 32400 / 750 = 43 px.
        return bottomPadding * SystemUtil.getDisplayAreaWidth() / DESIGN_WIDTH;
    }

    public static long stringToLong(String value) {
        try {
            // A null value throws on trim, and that is caught like any parse failure, giving 0.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int stringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double stringToDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 总数按每页 pageSize 个计算页数（行数），不足一页按一页
     */
    public static long getTotalPageCount(long pageSize, long totalCount) {
        // Non-positive inputs give 0 pages, which also avoids dividing by zero.
        if (pageSize <= 0 || totalCount <= 0) {
            return 0;
        }
        // Ceiling division: 25 items at 10 per page is (25 + 9) / 10 = 3.
        return (totalCount + pageSize - 1) / pageSize;
    }

    public static int findMax(int[] values) {
        // values must hold at least one element, because the first one seeds the running maximum.
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static int findMin(int[] values) {
        // Same precondition as findMax: values[0] seeds the running minimum.
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static float doubleToFloat(double value) {
        // Converting through the decimal string gives the float nearest the printed value.
        return new BigDecimal(Double.toString(value)).floatValue();
    }
}
