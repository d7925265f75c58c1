/*
 * Static helpers: one turns a remaining-seconds count into an hours-and-minutes label, and the
 * others test a mode or status string against fixed sets of constants. Every matcher calls equals
 * on the constant, so a null argument returns false instead of throwing.
 */
package com.briretec.consult.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class ConsultUtils {
    /**
     * When set, each helper forwards its arguments to ipc$dispatch and returns that result instead
     * of running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Splits the seconds into whole hours and minutes, rounds any leftover seconds up to the next
     * minute, and carries into the hour when that reaches 60; zero parts are left out, so 0 gives
     * an empty string. Example: 3661 gives hour 1 and minute 1, the leftover second bumps it to 2,
     * giving "1小时2分"; 3599 gives 59 minutes rounded to 60, carried to "1小时".
     */
    public static String formatRemainSec(long timeSecond) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("formatRemainSec.(J)Ljava/lang/String;", new Object[]{new Long(timeSecond)});
        } else {
            long hour = timeSecond / 3600;
            long min = (timeSecond % 3600) / 60;
            if (timeSecond % 60 > 0) {
                min ++;
            }
            if (min == 60) {
                min = 0;
                hour ++;
            }
            StringBuffer stringBuffer = new StringBuffer();
            if (hour > 0) {
                stringBuffer.append(hour).append("小时");
            }
            if (min > 0) {
                stringBuffer.append(min).append("分");
            }

            return stringBuffer.toString();
        }
    }

    /**
     * True only for the three listed telephone mode names.
     */
    public static boolean isTelephone(String mode) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isTelephone.(Ljava/lang/String;)Z", new Object[]{mode});
        } else {
            if ("advisory_telephone".equals(mode) || "confide_telephone".equals(mode) || "solution_telephone".equals(mode)) {
                return true;
            }
            return false;
        }
    }

    /**
     * True only for the quick voice-call and quick image-text modes.
     */
    public static boolean isQuick(String mode) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isQuick.(Ljava/lang/String;)Z", new Object[]{mode});
        } else {
            if ("quick_voice_call".equals(mode) || "quick_image_text".equals(mode)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Counts the diagnosed, canceled and paid statuses and every refund-related one, including
     * REFUNDING, as stopped; any other value is not.
     */
    public static boolean isStopped(String status) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isStopped.(Ljava/lang/String;)Z", new Object[]{status});
        } else {
            if ("DIAGNOSED".equals(status) || "REFUNDED_BUYER".equals(status) || "REFUNDED_SELLER".equals(status)
                    || "REFUNDED_SYSTEM".equals(status) || "REFUNDED".equals(status) || "REFUNDING".equals(status)
                    || "CANCELED".equals(status) || "PAID".equals(status)) {
                return true;
            }
            return false;
        }
    }

    /**
     * The four refunded statuses from isStopped's set, leaving out REFUNDING, so a refund still in
     * progress counts as stopped but not as refunded.
     */
    public static boolean isRefunded(String status) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isRefunded.(Ljava/lang/String;)Z", new Object[]{status});
        } else {
            if ("REFUNDED_BUYER".equals(status) || "REFUNDED_SELLER".equals(status)
                    || "REFUNDED_SYSTEM".equals(status) || "REFUNDED".equals(status)) {
                return true;
            }
            return false;
        }
    }
}
