/*
 * Formats times for display in the default time zone: full timestamps, relative message labels,
 * day comparison and durations.
 */
package com.mivonor.moyu.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间显示
 */
public class TimeUtil {

    public static String getTimeString(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 会话/消息时间：今天 HH:mm，昨天，今年 M月d日，更早 yyyy年M月d日
     */
    public static String getTimeShowStringNew(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());
        // The checks run in order: today, then yesterday, then same year, then older. abbreviate
        // drops the time of day from every case except today.
        if (isSameDay(now.getTimeInMillis(), milliseconds, TimeZone.getDefault())) {
            return hm;
        }
        Calendar yesterday = (Calendar) now.clone();
        // Yesterday is the calendar day before now, so Calendar handles month and year boundaries.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(yesterday.getTimeInMillis(), milliseconds, TimeZone.getDefault())) {
            return abbreviate ? "昨天" : "昨天 " + hm;
        }
        // A future time on another day also lands here and is shown as a date.
        String date = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                ? new SimpleDateFormat("M月d日", Locale.CHINA).format(then.getTime())
                : new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(then.getTime());
        return abbreviate ? date : date + " " + hm;
    }

    /**
     * Two times are the same day when both year and day of year match in the given zone.
     */
    public static boolean isSameDay(long time1, long time2, TimeZone timeZone) {
        Calendar c1 = Calendar.getInstance(timeZone);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance(timeZone);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 秒 -> mm:ss 或 HH:mm:ss
     */
    public static String secToTime(int seconds) {
        // Zero and negative inputs give "00:00"; e.g. 65 gives "01:05" and 3725 gives "01:02:05".
        if (seconds <= 0) {
            return "00:00";
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
