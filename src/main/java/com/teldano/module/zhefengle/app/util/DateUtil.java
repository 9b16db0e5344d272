/*
 * Converts between epoch milliseconds, Date objects and text, cuts instants back to the start of
 * an hour, day or month in the default time zone, and splits intervals into day, hour, minute and
 * second parts. The millisecond constants drive both fixed-length arithmetic and the unit splits.
 * getDifferenceTime stores the server-minus-local offset in GLCommonVariables under
 * "differenceServerTime", and getCurrentTime(true) reads it back; isToday, isTomorrow and the
 * five-argument getTimeTaskValue build on that adjusted clock. Interval methods use Joda-Time,
 * taking whole days, then hours, then minutes off the start point.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class DateUtil {

	public static final String YYYY_MM_DD_HHMMSS_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String MM_DD = "MM/dd";
	public static final String HH_DIAN_MM_FEN = "HH点mm分";
	public final static int ONE_SECOND = 1 * 1000;
	public final static int ONE_MINUTE = ONE_SECOND * 60;
	public final static long FIVE_MINUTES = ONE_MINUTE * 5;
	/**
	 * HOURS is a long, so DAY (86,400,000) and HOURS_72 (259,200,000) are computed in long
	 * arithmetic.
	 */
	public final static long HOURS = ONE_MINUTE * 60;
	public final static int HALF_HOUR = (int) (HOURS / 2);
	public final static long DAY = HOURS * 24;
	public final static long HOURS_72 = DAY * 3;
	/**
	 * SimpleDateFormat is not thread-safe, so each thread builds its own instance on its first
	 * get(); getDays uses it to compare two instants to the second.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(YYYY_MM_DD_HHMMSS_FORMAT);
		}
	};
	/**
	 * Per-thread yyyy-MM-dd formatter, created on the first get() in each thread.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	private static final String TAG = "DateUtil";

	/**
	 *
	 * @param formatText
	 *            格式化标准，如HH:mm:ss ,yyyy-MM-dd HH:mm:ss,yyyy-MM-dd
	 * @param time
	 * @return
	 */
	public static String format(String formatText, long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatText);
		// DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
		// formatted directly in the default locale and zone.
		return sdf.format(time);
	}

	/**
	 * Splits a millisecond duration, e.g. 90,061,000 gives day 1, leaving 3,661,000, then hour 1,
	 * leaving 61,000, then minute 1 and second 1; leftover milliseconds are dropped, and negative
	 * input yields negative parts because division truncates toward zero.
	 */
	public static Map<String, Long> calculateDistance(long time) {
		Map<String, Long> map = new HashMap<String, Long>();
		// 一般情况下有天，小时，分，秒
		long day = time / DAY;
		time = time - day * DAY;
		long hour = time / HOURS;
		time = time - hour * HOURS;
		long minute = time / ONE_MINUTE;
		time = time - minute * ONE_MINUTE;
		long second = time / ONE_SECOND;
		map.put("day", day);
		map.put("hour", hour);
		map.put("minute", minute);
		map.put("second", second);
		return map;
	}

	/**
	 * 获取某一天的小时时刻（将分、秒、毫秒全部数据化为0）
	 *
	 * @param currentTime
	 * @return
	 * @throws Exception
	 */
	public static Date getHour(Date currentTime) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentDay = cal.get(Calendar.DATE);
		int currentMonth = cal.get(Calendar.MONTH);
		cal.set(cal.get(Calendar.YEAR), currentMonth, currentDay, cal.get(Calendar.HOUR_OF_DAY), 0, 0);
		// cal.set zeroes minutes and seconds but keeps the input's milliseconds, so dividing and
		// multiplying by 1000 drops them, e.g. 123,456 becomes 123,000.
		long longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	/**
	 * 获取某一天算起的第二天
	 *
	 * @param currentTime
	 * @return
	 * @throws Exception
	 */
	public static Date getNextDay(Date currentTime) throws Exception {
		// Adds a fixed 24 hours first, then cuts back to midnight of the resulting date.
		long longTime = currentTime.getTime() + DAY;
		currentTime = new Date(longTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentDay = cal.get(Calendar.DATE);
		int currentMonth = cal.get(Calendar.MONTH);
		cal.set(cal.get(Calendar.YEAR), currentMonth, currentDay, 0, 0, 0);
		longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	/**
	 * 获取某一天的前24小时
	 *
	 * @param currentTime
	 * @return
	 */
	public static Date get24HBeforeDay(Date currentTime) {
		// Subtracts a fixed 24 hours rather than a calendar day.
		long longTime = currentTime.getTime() - DAY;
		return new Date(longTime);
	}

	public static Date getToday() {
		return getToday(new Date());
	}

	/**
	 * 获取某一天的后24小时
	 *
	 * @param currentTime
	 * @return
	 */
	public static Date get24HAfterDay(Date currentTime) {
		long longTime = currentTime.getTime() + DAY;
		return new Date(longTime);
	}

	/**
	 * 获取距1970-01-01天数
	 *
	 * @param currentTime
	 * @return
	 */
	public static int getDaysTo1970(Date currentTime) {
		// Integer division by DAY counts whole 24-hour periods since the epoch, ignoring the local
		// zone: 86,399,999 gives 0 and 86,400,000 gives 1.
		return (int) (currentTime.getTime() / DAY);
	}

	/**
	 * 获取某一天的日期（将小时、分、秒、毫秒全部数据化为0）
	 *
	 * @param currentTime
	 * @return
	 */
	public static Date getToday(Date currentTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentDay = cal.get(Calendar.DATE);
		int currentMonth = cal.get(Calendar.MONTH);
		cal.set(cal.get(Calendar.YEAR), currentMonth, currentDay, 0, 0, 0);

		long longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	/**
	 * 获取前一小时（将分、秒、毫秒全部数据化为0）
	 *
	 * @return
	 */
	public static Date getHourBefore() {
		Date currentTime = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentDay = cal.get(Calendar.DATE);
		int currentMonth = cal.get(Calendar.MONTH);
		cal.set(cal.get(Calendar.YEAR), currentMonth, currentDay, cal.get(Calendar.HOUR_OF_DAY), 0, 0);
		// The hour is cut first and then stepped back, so at 00:30 the result is 23:00 of the
		// previous day.
		cal.add(Calendar.HOUR_OF_DAY, -1);
		long longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	/**
	 * 获取某一天所在月份的第一天（将时、分、秒、毫秒全部数据化为0）
	 *
	 * @param currentTime
	 * @return
	 */
	public static Date getMonth(Date currentTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentMonth = cal.get(Calendar.MONTH);

		// Day-of-month 1 at 00:00:00.
		cal.set(cal.get(Calendar.YEAR), currentMonth, 1, 0, 0, 0);

		long longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	public static Date getYesterday() {
		// Today's midnight minus a fixed 24 hours.
		return get24HBeforeDay(getToday());
	}

	public static Date getDayBeforeYesterday() {
		return get24HBeforeDay(getYesterday());
	}

	/**
	 * 获取当前月份
	 *
	 * @return
	 */
	public static int getMonth() {
		Calendar cal = Calendar.getInstance();
		Date currentTime = new Date();
		cal.setTime(currentTime);
		// Calendar.MONTH is zero-based, so January returns 0.
		return cal.get(Calendar.MONTH);
	}

	// 格式化日期和时间符串，格式：yyyy-MM-dd
	public static Date getYmdDate(String strDate) {
		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Any exception is printed and null returned; the default lenient parser rolls
			// out-of-range fields over, e.g. month 13 becomes January of the next year.
			date = format.parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	// 格式化日期和时间符串，格式：yyyy-MM-dd
	public static String formatYmdString(Date date) {
		String str = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Any exception from format is printed and null is returned.
			str = format.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return str;
	}

	// 格式化日期和时间符串，格式：yyyy-MM-dd HH:mm:ss
	public static String formatYmdHmsString(Date date) {
		String str = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			str = format.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return str;
	}

	// 格式化日期和时间符串，格式：yyyy年MM月dd日
	public static String formatYmdCNString(Date date) {
		String str = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			str = format.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return str;
	}

	/**
	 * 格式化日期和时间符串，格式：yyyy-MM-dd HH:mm:ss
	 * 然后将日期散转换为日期
	 *
	 * @param
	 * @return
	 */
	public static Date getYmdHmsDate(String strDate) {
		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HHMMSS_FORMAT);
			date = format.parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * 格式化日期和时间符串，格式：yyyy-MM-dd HH:mm
	 * 然后将日期散转换为日期
	 *
	 * @param
	 * @return
	 */
	public static Date getYmdHmDate(String strDate) {
		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = format.parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * 格式化时间，不足10位，在前面补0.
	 *
	 * @param time
	 * @return
	 */
	public static String getFormatTime(int time) {
		// Pads to at least two digits: 5 gives "05", 123 stays "123".
		DecimalFormat df = new DecimalFormat("00"); //格式化数字
		return df.format(time);
	}

	public static Date getThreeDateBeforeNow() {
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// Keeps the current time of day; lenient Calendar turns day numbers below 1 into days of
		// the previous month.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 3);
		return cal.getTime();
	}

	//获取今天x点整的时间，分、秒、毫秒初始化为 0
	public static Date getFloorHourBefore(int x) {
		Date currentTime = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentTime);
		int currentDay = cal.get(Calendar.DATE);
		int currentMonth = cal.get(Calendar.MONTH);
		// x is the hour of day; lenient Calendar rolls values outside 0–23 into neighbouring days,
		// e.g. 24 gives midnight of the next day.
		cal.set(cal.get(Calendar.YEAR), currentMonth, currentDay, x, 0, 0);
		long longTime = cal.getTimeInMillis() / 1000 * 1000;
		return new Date(longTime);
	}

	/**
	 * 根据时间开始和结束，返回字符串时间
	 *
	 * @param date
	 * @param date1
	 * @return
	 */
	public static String formatBetweenDate(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);

		String resTime = "";

		// 判断是否超过1天
		int days = Days.daysBetween(start, end).getDays();

		if (days > 0) {
			// DateTime is immutable, so only the reassigned result moves start forward.
			start = start.plusDays(days);
			resTime += days + "天";
		}
		start.plusDays(days);

		// 判断是否超过1小时
		int hours = Hours.hoursBetween(start, end).getHours();

		if (hours > 0) {
			start = start.plusHours(hours);
			resTime += hours + "小时";
		}
		start.plusHours(hours);

		// 判断是否超过1分钟
		int minutes = Minutes.minutesBetween(start, end).getMinutes();

		if (minutes > 0) {
			resTime += minutes + "分钟";
		}

		// 判断是否超过1s
		int seconds = Seconds.secondsBetween(start.plusMinutes(minutes), end).getSeconds();

		if (seconds > 0) {
			resTime += seconds + "秒";
		}

		return resTime;
	}

	/**
	 * Days are folded into hours, so 1 day 2 h 30 min 15 s becomes "26:30:15"; the hour field can
	 * exceed two digits.
	 */
	public static String getHowTime(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);

		int hours = 0;

		int days = Days.daysBetween(start, end).getDays();

		if (days > 0) {
			start = start.plusDays(days);
			hours += days * 24;
		}
		start.plusDays(days);

		// 判断是否超过1小时
		int hour = Hours.hoursBetween(start, end).getHours();

		if (hour > 0) {
			start = start.plusHours(hour);
			hours += hour;
		}
		start.plusHours(hour);

		// 判断是否超过1分钟
		int minutes = Minutes.minutesBetween(start, end).getMinutes();

		// 判断是否超过1s
		int seconds = Seconds.secondsBetween(start.plusMinutes(minutes), end).getSeconds();

		return getTimeTaskValue(hours, minutes, seconds);
	}

	/**
	 * Total whole hours as days*24 plus the remaining hours; minutes and seconds are dropped.
	 */
	public static int getHowHoursPlusDay(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);

		int hours = 0;

		int days = Days.daysBetween(start, end).getDays();

		if (days > 0) {
			start = start.plusDays(days);
			hours += days * 24;
		}
		start.plusDays(days);

		// 判断是否超过1小时
		int hour = Hours.hoursBetween(start, end).getHours();

		if (hour > 0) {
			start = start.plusHours(hour);
			hours += hour;
		}
		return hours;
	}

	/**
	 * Whole days between the instants, negative when date1 is earlier.
	 */
	public static int getHowDays(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);
		int days = Days.daysBetween(start, end).getDays();
		if (days > 0) {
			start = start.plusDays(days);
		}
		start.plusDays(days);
		return days;
	}

	/**
	 * Hour part left after removing whole days, 0–23 for forward intervals.
	 */
	public static int getHowHours(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);
		int days = Days.daysBetween(start, end).getDays();

		if (days > 0) {
			start = start.plusDays(days);
		}
		start.plusDays(days);

		// 判断是否超过1小时
		return Hours.hoursBetween(start, end).getHours();
	}

	/**
	 * Minute part left after removing whole days and hours, 0–59 for forward intervals.
	 */
	public static int getHowMinutes(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);
		int days = Days.daysBetween(start, end).getDays();
		if (days > 0) {
			start = start.plusDays(days);
		}
		start.plusDays(days);

		// 判断是否超过1小时
		int hour = Hours.hoursBetween(start, end).getHours();

		if (hour > 0) {
			start = start.plusHours(hour);
		}
		start.plusHours(hour);

		int minutes = Minutes.minutesBetween(start, end).getMinutes();
		return minutes;
	}

	/**
	 * Second part left after removing days, hours and minutes.
	 */
	public static int getHowSeconds(Date date, Date date1) {
		DateTime start = new DateTime(date);
		DateTime end = new DateTime(date1);
		int days = Days.daysBetween(start, end).getDays();
		if (days > 0) {
			start = start.plusDays(days);
		}
		start.plusDays(days);

		// 判断是否超过1小时
		int hour = Hours.hoursBetween(start, end).getHours();

		if (hour > 0) {
			start = start.plusHours(hour);
		}
		start.plusHours(hour);

		// 判断是否超过1分钟
		int minutes = Minutes.minutesBetween(start, end).getMinutes();
		start = start.plusMinutes(minutes);

		return Seconds.secondsBetween(start, end).getSeconds();
	}

	public static String getTwoNum(int time) {
		String date = String.valueOf(time);
		// Any value below 10, negatives included, gets a leading "0".
		if (time < 10) {
			date = "0" + time;
		}
		return date;
	}

	/**
	 * With day > 0 the how_days resource is formatted with the day; if hour > 0 too, the hour
	 * digits are appended to that text and the result is formatted through how_hours. With day 0
	 * it falls back to HH:mm:ss.
	 */
	public static String getTimeTaskValue(int day, int hour, int minute, int second) {
		if (day > 0) {
			String dates = String.format(GLResourcesUtil.getString(R.string.how_days), day);
			if (hour > 0) {
				dates = dates + String.valueOf(hour);
				return String.format(GLResourcesUtil.getString(R.string.how_hours), dates);
			}
			return dates;
		} else {
			return getTimeTaskValue(hour, minute, second);
		}
	}

	public static String getTimeTaskValue(int hour, int minute, int second, String pattern, long timeTo) {
		// Instants outside today on the server-adjusted clock are formatted with pattern; today's
		// use the HH:mm:ss parts.
		boolean isToday = isToday(timeTo);
		if (!isToday) {
			return DateUtil.format(pattern, timeTo);
		}
		return getTimeTaskValue(hour, minute, second);
	}

	private static String getTimeTaskValue(int hour, int minute, int second) {
		String reValue = getTwoNum(hour);
		reValue += ":";
		reValue += getTwoNum(minute);
		reValue += ":";
		reValue += getTwoNum(second);
		return reValue;
	}

	/**
	 * 获取服务器时间和本地时间差值
	 *
	 * @param text
	 * @return
	 */
	public static long getDifferenceTime(String text) {
		// Null or empty text returns 0 and stores nothing; unparseable text makes getYmdHmsDate
		// return null, so getTime throws NullPointerException.
		if (!TextUtils.isEmpty(text)) {
			long serverTime = getYmdHmsDate(text).getTime();
			return getDifferenceTime(serverTime);
		}
		return 0;
	}

	/**
	 * 获取服务器时间和本地时间差值
	 *
	 * @param serverTime
	 * @return
	 */
	public static long getDifferenceTime(long serverTime) {
		// Positive means the server clock is ahead, e.g. server 1,000,500 and local 1,000,000
		// store 500, which getCurrentTime(true) later adds.
		long differenceTime = serverTime - System.currentTimeMillis();
		GLLog.trace("time__", serverTime + "__");
		GLCommonVariables.getIns().saveObject("differenceServerTime", differenceTime);
		return differenceTime;
	}

	/**
	 * 获取当前时间戳
	 *
	 * @param isServerTime 是否是服务器时间
	 *                     true is server time
	 *                     false is local time
	 * @return
	 */
	public static long getCurrentTime(boolean isServerTime) {
		long currentTime = System.currentTimeMillis();
		if (isServerTime) {
			// Reads 0 until an offset has been saved.
			long differenceTime = (long) GLCommonVariables.getIns().readObject("differenceServerTime", 0L);
			currentTime = currentTime + differenceTime;
		}
		// A non-positive adjusted time falls back to the local clock.
		if (currentTime <= 0) {
			currentTime = System.currentTimeMillis();
		}
		return currentTime;
	}

	public static Date getDateByTimeMillis(long timeMillis) {
		return new Date(timeMillis);
	}

	/**
	 * 判断是否是今天
	 *
	 * @param timeTo
	 * @return
	 */
	public static boolean isToday(long timeTo) {
		long currentDateTime = getCurrentTime(true);
		// Start of the current day on the server-adjusted clock; today is the window [start, start
		// + DAY).
		Timestamp startTimestamp = getDateStartTime(currentDateTime);
		long timeToLong = timeTo - startTimestamp.getTime();
		return timeToLong >= 0 && timeToLong < DateUtil.DAY;
	}

	/**
	 * 判断是否是明天
	 *
	 * @param timeTo
	 * @return
	 */
	public static boolean isTomorrow(long timeTo) {
		long currentDateTime = getCurrentTime(true);
		Timestamp startTimestamp = getDateStartTime(currentDateTime);
		long timeToLong = timeTo - startTimestamp.getTime();
		// Tomorrow is the window [start + DAY, start + 2*DAY) from the same day start.
		return timeToLong >= DateUtil.DAY && timeToLong < DateUtil.DAY * 2;
	}

	private static Timestamp getDateStartTime(long currentDateTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(currentDateTime);
		cal.set(Calendar.HOUR_OF_DAY, 0);//时
		cal.set(Calendar.MINUTE, 0);//分
		cal.set(Calendar.SECOND, 0);//秒
		Timestamp timestamp = new Timestamp(cal.getTimeInMillis());
		// cal.set leaves milliseconds in place; setNanos(0) clears the whole fractional second, so
		// getTime returns an exact second.
		timestamp.setNanos(0);
		return timestamp;
	}

	/**
	 * 计算与当前时间相差的天数
	 *
	 * @param time
	 * @return
	 */
	public static int getDays(long time) {
		Calendar calendar = Calendar.getInstance();
		Date dateOld = new Date(time);
		// Identical to the second returns 0 at once.
		if (dateFormater.get().format(calendar.getTime()).equals(dateFormater.get().format(dateOld))) {
			//与当前时间相同（精确到秒）
			return 0;
		}
		// Both instants become whole 24-hour periods since the epoch, so the count follows UTC day
		// boundaries, not local ones, and is returned as an absolute value.
		long startTime = dateOld.getTime() / DAY;
		long endTime = calendar.getTimeInMillis() / DAY;
		return Math.abs((int) (endTime - startTime));
	}

	/**
	 * 将字符串转换成Date
	 *
	 * @param strDate
	 * @return
	 */
	public static Date stringToDate(String strDate) {
		Date date = new Date();
		if(TextUtils.isEmpty(strDate)){
			// Null or empty input returns the current time, and a parse failure also leaves date
			// at the current time.
			return date;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HHMMSS_FORMAT);
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getTime(long timeInMillis, String dateFormat) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(timeInMillis);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		return simpleDateFormat.format(now.getTime());
	}


	/*********处理新消息列表的日期start********/
	public static String getTimeString(Long longtime) {
		// Compares with now by year, month and day-of-month difference: 0 shows HH:mm, 1 prefixes
		// 昨天, 2–6 show the weekday name, anything else shows M月d日; another month shows M月d日 and
		// another year yyyy年M月d日. Later days in the same month give a negative difference and fall
		// to default.
		String[] weekday = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		String res = "";
		try {
			Calendar curCal = Calendar.getInstance();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(longtime);
			if (curCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
				if (curCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
					int day = curCal.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
					switch (day) {
						case 0:
							res = getSimpleTime(longtime, "HH:mm");
							break;
						case 1:
							res = "昨天 " + getSimpleTime(longtime, "HH:mm");
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							// Calendar.SUNDAY is 1, so subtracting 1 indexes the array starting at
							// 星期日.
							res = weekday[cal.get(Calendar.DAY_OF_WEEK) - 1] + " " + getSimpleTime(longtime, "HH:mm");
							break;
						default:
							res = getSimpleTime(longtime, "M月d日");
							break;
					}
				} else
					res = getSimpleTime(longtime, "M月d日");
			} else {
				res = getSimpleTime(longtime, "yyyy年M月d日");
			}
		} catch (Exception ex) {
			// Any exception is logged and the empty string is returned.
			Log.e("getTimeString",ex.getMessage());
		}
		return res;
	}


	public static String getSimpleTime(long l, String format) {
		return dateFormat(new Date(l), format);
	}

	//java日期转换
	public static String dateFormat(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	/********处理新消息列表的日期end**********/

	/*****两个日期相差多少秒****************/
	public static Integer getBetweenSecond(Date date, Date date2) {
		// Absolute difference in whole seconds, narrowed to int; a null argument gives 0.
		Integer second = 0;
		long curL = 0;
		if (date != null && date2 != null) {
			try {
				if (date.before(date2)) {
					curL = (date2.getTime() - date.getTime()) / 1000;
				} else {
					curL = (date.getTime() - date2.getTime()) / 1000;
				}
				second = (int) curL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return second;
	}

	public static int compareDate(long time1, long time2) {
		// Returns 1, -1 or 0 by sign of time1 - time2, without subtracting.
		if (time1 > time2) {
			return 1;
		} else if (time1 < time2) {
			return -1;
		} else {
			return 0;
		}
	}
}
