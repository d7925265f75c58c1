// Stand-in for the IM SDK's time helper: the start of today and of tomorrow (local time), in ms.
package com.alibaba.wxlib.util;

import java.util.Calendar;

public class TimeUtils {
    public static long getCurDay0ClockInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getCurDay24ClockInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurDay0ClockInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
