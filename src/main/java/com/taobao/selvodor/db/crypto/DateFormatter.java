/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a display string. It picks the format by comparing
 * the timestamp's calendar day with today, yesterday and the day before yesterday, and otherwise
 * by year.
 */
package com.taobao.selvodor.db.crypto;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
    public static String formatRelative(String strDate){
        // Null or empty input returns null, and text that does not parse is returned unchanged.
        if (TextUtils.isEmpty(strDate)){
            return null;
        }
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = strDate;
        java.util.Date date;
        try {
            date = sdfs.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return strDate;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr2 = sdf.format(date);
        java.util.Date d = new java.util.Date();
        String currentTime = "";
        Calendar curr = Calendar.getInstance();
        Calendar calbef = Calendar.getInstance();
        calbef.setTime(date);
        curr.setTime(d);
        currentTime = sdf.format(curr.getTime());
        String yesterday = "";
        // curr is moved back in place, one day per step, so after both steps it holds the day
        // before yesterday. The later year test uses that year: on 2024-01-02, curr ends at
        // 2023-12-31, so a 2023-06-15 date counts as the same year.
        curr.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = sdf.format(curr.getTime());
        String befyesterday = "";
        curr.add(Calendar.DAY_OF_MONTH, -1);
        befyesterday = sdf.format(curr.getTime());
        // The comparison uses the yyyy-MM-dd strings, so the time of day is ignored.
        if (dateStr2.equals(currentTime)) {
            return format2(date, "");
        } else if (dateStr2.equals(yesterday)) {
            return "";
        } else if (dateStr2.equals(befyesterday)) {
            return "";
        } else if (curr.get(Calendar.YEAR) == calbef.get(Calendar.YEAR)) {
            return format2(date, "");
        } else {
            return dateStr2;
        }
    }

    /**
     * Builds a new SimpleDateFormat on every call, using retrunStr as the pattern.
     */
    public static String format2(Date date, String retrunStr) {
        return new SimpleDateFormat(retrunStr).format(date);
    }
}
