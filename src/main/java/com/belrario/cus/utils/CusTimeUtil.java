/*
 * Formats millisecond timestamps for display and compares two yyyy-MM-dd date strings, using the
 * device's default time zone and locale.
 */
package com.belrario.cus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CusTimeUtil {

	/**
	 * 长整型 时间显示格式
	 * */
	public static String transferLongToDate(Long millSec) {
		Date date = new Date(millSec);
		Date nowDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf;
		// Both getYear values are the year minus 1900, so this tests for the current year; such a
		// time prints month, day, hour and minute only, while other years add yyyy年 in front.
		if (date.getYear() == nowDate.getYear()) {
			sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		} else {
			sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		}
		Date date01 = new Date(millSec);
		return sdf.format(date01);
	}
	
	/**
	 * 结束时间不能小于开始时间
	 * */
	public static boolean timeEndAftertimeStart(String timeStart, String timeEnd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		boolean dateTime = false;
		try {
			Date dateStart = format.parse(timeStart);
				Date endDate = format.parse(timeEnd);
				// True only when the end date is strictly before the start; equal dates, a parse
				// failure or null input all give false.
				if(endDate.before(dateStart)){
					dateTime = true;
				}
		} catch (Exception e) {
			return false;
		}
		return dateTime;

	}
}
