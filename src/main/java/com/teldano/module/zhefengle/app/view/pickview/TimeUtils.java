/*
 * Counts calendar days between two dates by moving both to noon before subtracting.
 */
package com.teldano.module.zhefengle.app.view.pickview;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class TimeUtils {

    /**
     * Calendar days from date1 to date2 (time of day ignored), e.g. 23:59 yesterday to 00:01 today
     * is 1. A missing date1 (never recorded) counts as long ago: Integer.MAX_VALUE.
     */
    public static int differentDays(Date date1, Date date2) {
        if (date1 == null) {
            return Integer.MAX_VALUE;
        }
        if (date2 == null) {
            date2 = new Date();
        }
        // The cast truncates toward zero, e.g. 23:59 on one day and 00:01 two days later give 2; a
        // date2 earlier than date1 gives a negative count.
        return (int) ((noonOf(date2) - noonOf(date1)) / (24L * 60 * 60 * 1000));
    }

    private static long noonOf(Date date) {
        // Calendar.getInstance uses the default time zone and locale, so days are counted as the
        // device's local calendar sees them.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
