/*
 * Turns begin and end timestamps in "yyyy-MM-dd HH:mm:ss" form into a display range joined by a
 * separator the caller supplies. The display type chooses date only, full date and time, date-time
 * to time only, or the start alone. The method is synchronized because it uses shared
 * SimpleDateFormat instances, which are not thread safe.
 */
package com.taobao.selvodor.dr.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PatientServiceDateFormatUtil {
	private static DateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static DateFormat standardDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
	private static DateFormat dateOnlyDateFormat = new SimpleDateFormat("yy/MM/dd");
	private static DateFormat timeOnlyDateFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Returns an empty string when either timestamp fails to parse.
	 */
	public synchronized static String convertDateTimeFormat(int showDateType, String beginTimeString, String endTimeString, String tofText) {
		String dateString = "";
		try {
			Date beginDate = originalDateFormat.parse(beginTimeString);
			Date endDate = originalDateFormat.parse(endTimeString);
			
			Calendar beginCal = Calendar.getInstance();
			beginCal.setTime(beginDate);
			
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(endDate);
			
			// Only 1, 3 and 5 have their own cases; every other value, including 2 and 4, uses the
			// default full begin and end format.
			switch (showDateType) {
				// 仅日期
				case 1:
					dateString = dateOnlyDateFormat.format(beginDate) + tofText + dateOnlyDateFormat.format(endDate);
					break;
				default:
					dateString = standardDateFormat.format(beginDate) + tofText + standardDateFormat.format(endDate);
					break;
				// 开始日期时间，结束仅时间
				case 3:
					dateString = standardDateFormat.format(beginDate) + tofText + timeOnlyDateFormat.format(endDate);
					break;
				// 仅开始时间点
				case 5:
					dateString = standardDateFormat.format(beginDate);
					break;
			}
	
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}
}
