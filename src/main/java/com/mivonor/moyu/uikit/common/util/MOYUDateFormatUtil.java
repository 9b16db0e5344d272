/*
 * Formats epoch milliseconds with any pattern, e.g. format1, in the default time zone; a new
 * formatter per call means none is shared between threads.
 */
package com.mivonor.moyu.uikit.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class MOYUDateFormatUtil {
    public static final String format1 = "yyyy-MM-dd HH:mm:ss";

    public static String date2String(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
