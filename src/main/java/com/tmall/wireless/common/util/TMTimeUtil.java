/*
 * Returns the current epoch milliseconds shifted by the public static offset timestampDiff.
 */
package com.tmall.wireless.common.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Calendar;
import java.util.TimeZone;

public final class TMTimeUtil {
    public static transient IpChange $ipChange;
    public static long timestampDiff = 0;

    public static long getServerTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getServerTimestamp.()J", new Object[0])).longValue();
        }
        // The GMT+8 zone does not change getTimeInMillis, which counts from the epoch; for
        // example, a local 1,000,000 with timestampDiff 1500 returns 1,001,500.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        long currTimestamp = cal.getTimeInMillis();
        if (timestampDiff != 0) {
            currTimestamp += timestampDiff;
        }
        return currTimestamp;
    }
}
