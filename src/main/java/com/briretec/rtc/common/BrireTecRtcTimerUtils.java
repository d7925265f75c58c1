/*
 * Formats a millisecond count as a zero-padded minutes:seconds string; for example, 125000 ms
 * gives 125 s, then 2 min and 5 s, which prints as "02:05".
 */
package com.briretec.rtc.common;

import com.android.alibaba.ip.runtime.IpChange;

public class BrireTecRtcTimerUtils {

    /**
     * 转换成 mm:ss 形式
     */
    public static String getMinSecStrFromMs(long leftTimeMs) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getMinSecStrFromMs.(J)Ljava/lang/String;", new Object[]{new Long(leftTimeMs)});
        } else {
            // Integer division drops leftover milliseconds, so 59999 ms shows as 00:59.
            long sumSecond = leftTimeMs / 1000;
            long minLeft = sumSecond / 60;
            long SecLeft = sumSecond % 60;
            StringBuilder stringBuilder = new StringBuilder("");
            // Minutes are padded only up to two digits, and larger values print in full: 6000000
            // ms is 100 minutes and prints as "100:00".
            if (minLeft < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(minLeft)).append(":");
            if (SecLeft < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(SecLeft));
            return stringBuilder.toString();
        }
    }

    /**
     * Null by default, so the local body runs; when it is set, the call is handed to its
     * ipc$dispatch instead.
     */
    public static transient IpChange $ipChange = null;
}
