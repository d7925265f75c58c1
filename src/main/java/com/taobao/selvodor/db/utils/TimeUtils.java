/*
 * Turns a timestamp in yyyy-MM-dd HH:mm:ss form into a short display label relative to today, with
 * format as the shared formatting helper.
 */
package com.taobao.selvodor.db.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static transient IpChange $ipChange;

    public static String compareDay(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("compareDay.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        } else if (TextUtils.isEmpty(str)) {
            // Null or empty input returns null without parsing.
            return null;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = simpleDateFormat.parse(str);
                String format = new SimpleDateFormat("yyyy-MM-dd").format(parse);
                Date date = new Date();
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                instance2.setTime(parse);
                instance.setTime(date);
                String format2 = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
                // Calendar field 5 is DAY_OF_MONTH, so each add steps the copy of now back one day
                // across month and year boundaries.
                instance.add(5, -1);
                String format3 = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
                instance.add(5, -1);
                String format4 = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
                // The checks run from most to least recent. Today shows the time with an AM/PM
                // marker, yesterday and the day before get fixed Chinese labels, the same year
                // shows MM-dd, and anything else shows the full date.
                if (format.equals(format2)) {
                    return format(parse, "ah:mm");
                }
                if (format.equals(format3)) {
                    return "昨天";
                }
                return format.equals(format4) ? "前天" : instance.get(1) == instance2.get(1) ? format(parse, "MM-dd") : format;
            } catch (ParseException e) {
                e.printStackTrace();
                // Text that does not match the pattern is returned unchanged.
                return str;
            }
        }
    }

    public static String format(Date date, String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("format.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;", new Object[]{date, str});
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(str).format(date);
    }
}
