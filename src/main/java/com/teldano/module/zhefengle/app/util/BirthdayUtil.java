/*
 * Builds once, at class load, a shared ordered map from year to month to valid day numbers,
 * spanning the hundred years before the current year through today. getYears and getMonths copy
 * key sets into new lists, while getDates and getBirthdayMap return the stored collections
 * themselves.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BirthdayUtil {

	/**
	 * The year loop is inclusive, so 101 years are built.
	 */
	private static final int MAX_YEARS = 100;
	private static final int[] LEAP_YEAR_MONTH_DATE = new int[] { 31, 29, 31,
			30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final int[] NON_LEAP_YEAR_MONTH_DATE = new int[] { 31, 28,
			31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	private static final Map<Integer, Map<Integer, List<Integer>>> birthdayMap = new LinkedHashMap<Integer, Map<Integer, List<Integer>>>();

	static {
		// Assumes the formatted string holds year, month and day in that order, separated by '-'.
		String dateString = DateUtil.formatYmdString(new Date());
		String yearString = dateString.split("-")[0];
		String monthString = dateString.split("-")[1];
		String dayString = dateString.split("-")[2];

		int currentYear = NumberUtil.getIntQuietly(yearString);
		int currentMonth = NumberUtil.getIntQuietly(monthString);
		int currentDay = NumberUtil.getIntQuietly(dayString);

		// 初始化几年
		for (int year = currentYear - MAX_YEARS; year <= currentYear; year++) {
			Map<Integer, List<Integer>> map = new LinkedHashMap<Integer, List<Integer>>();
			birthdayMap.put(year, map);

			int monthCount = 12;
			// The current year stops at today's month, so later months have no key.
			if (year == currentYear) {
				monthCount = currentMonth;
			}
			int[] monthDays = null;

			// Century years are leap only when divisible by 400: 1900 gets a 28-day February, 2000
			// gets 29.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				monthDays = LEAP_YEAR_MONTH_DATE;
			} else {
				monthDays = NON_LEAP_YEAR_MONTH_DATE;
			}
			for (int month = 1; month <= monthCount; month++) {
				List<Integer> dates = new ArrayList<Integer>();
				map.put(month, dates);

				int dateCount = monthDays[month - 1];
				// Today's month ends at today, e.g. on the 15th its list holds 1 to 15.
				if (year == currentYear && month == currentMonth) {
					dateCount = currentDay;
				}
				for (int date = 1; date <= dateCount; date++) {
					dates.add(date);
				}
			}

		}
	}

	public static Map<Integer, Map<Integer, List<Integer>>> getBirthdayMap() {
		return birthdayMap;
	}
	
	public static List<Integer> getYears() {
		Set<Integer> set = birthdayMap.keySet();
		List<Integer> list = new ArrayList<Integer>();
		list.addAll(set);
		
		return list;
	}
	
	
	public static List<Integer> getMonths(int year) {
		Set<Integer> set = birthdayMap.get(year).keySet();
		List<Integer> list = new ArrayList<Integer>();
		list.addAll(set);

		return list;
	}
	
	public static List<Integer> getDates(int year, int month) {
		// An unknown year throws NullPointerException here, as in getMonths; a known year with an
		// unknown month returns null.
		return birthdayMap.get(year).get(month);
		
	}
	
	

}
