/*
 * Formats epoch-millisecond times as date and time strings, and reshapes compact eight-character
 * date strings into display forms. Each time method builds a new SimpleDateFormat per call, so no
 * formatter state is shared, and the pattern-only constructor uses the default time zone and
 * locale. The string methods split their input by position as year (0-4), month (4-6) and day
 * (6-8). Their input matches what formatDateCompact produces. Any null input, or input whose
 * length is not eight, gives an empty string.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间格式化工具类
 *
 */
public class DateFormatUtils {

	public static String formatDateCompact(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date(time));
	}
	
	public static String formatHourMinute(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(time));
	}
	
	public static String formatDateIso(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(time));
	}

	/**
	 * 获取日期从当月的‘日’
	 */
	public static String toChineseDay(String date) {
		// Only the length is checked, so any eight-character string is sliced by position.
		if (date != null && date.length() == 8) {
			// Takes the last two characters and drops one leading zero, so "05" becomes "5" and
			// "10" stays "10".
			StringBuilder sb = new StringBuilder(date.substring(6));
			if (sb.charAt(0) == '0') {
				sb.deleteCharAt(0);
			}
			return sb + "日";
		}
		return "";
	}

	/**
	 * 获取日期的‘年.月’
	 */
	public static String toYearMonth(String date) {
		if (date != null && date.length() == 8) {
			// The month keeps its leading zero here, giving forms such as "yyyy.07".
			return date.substring(0, 4) + "." + date.substring(4, 6);
		}
		return "";
	}

	public static String toChineseDate(String date) {
		if (date != null && date.length() == 8) {
			String year = date.substring(0, 4);
			// Month and day each lose a single leading zero, so month "07" and day "10" give
			// "7月10日" after the year.
			StringBuilder sb = new StringBuilder(date.substring(4, 6));
			if (sb.charAt(0) == '0') {
				sb.deleteCharAt(0);
			}
			StringBuilder sb2 = new StringBuilder(date.substring(6));
			if (sb2.charAt(0) == '0') {
				sb2.deleteCharAt(0);
			}
			return year + "年" + sb + "月" + sb2 + "日";
		}
		return "";
	}

	public static String toChineseMonthDay(String date) {
		if (date != null && date.length() == 8) {
			StringBuilder sb = new StringBuilder(date.substring(4, 6));
			if (sb.charAt(0) == '0') {
				sb.deleteCharAt(0);
			}
			StringBuilder sb2 = new StringBuilder(date.substring(6));
			if (sb2.charAt(0) == '0') {
				sb2.deleteCharAt(0);
			}
			return sb + "月" + sb2 + "日";
		}
		return "";
	}

	public static String toIsoDate(String date) {
		if (date != null && date.length() == 8) {
			// Inserts dashes at the year, month and day boundaries with no zero stripping, giving
			// the same shape as formatDateIso.
			return date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
					+ date.substring(6);
		}
		return "";
	}
}
