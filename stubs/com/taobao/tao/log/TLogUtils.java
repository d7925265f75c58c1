// Stand-in for the TLog SDK's TLogUtils: names the days whose log files an upload takes.
package com.taobao.tao.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TLogUtils {
    /** The last count days as yyyyMMdd, today first. */
    public static String[] getDays(Integer count) {
        String[] days = new String[count == null ? 0 : count];
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }
}
