/*
 * Static wrappers that return the values of the same-named methods of
 * com.alibaba.wxlib.util.TimeUtils, or, when $ipChange is set, the Number it returns, unboxed to
 * long.
 */
package com.alibaba.mobileim.fulllink.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class TimeUtils {

    public static transient /* synthetic */ IpChange $ipChange;

    public static long getCurDay0ClockInMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCurDay0ClockInMillis.()J", new Object[0])).longValue();
        }

        // Fully qualified because this class has the same simple name, TimeUtils.
        return com.alibaba.wxlib.util.TimeUtils.getCurDay0ClockInMillis();
    }

    public static long getCurDay24ClockInMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCurDay24ClockInMillis.()J", new Object[0])).longValue();
        }

        return com.alibaba.wxlib.util.TimeUtils.getCurDay24ClockInMillis();
    }
}
