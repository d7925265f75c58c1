/*
 * Wraps the JDK number parsers so that null, empty or malformed input returns a caller-chosen
 * default instead of throwing, and each failure is logged under the NumberUtils tag. The
 * one-argument forms delegate to their two-argument forms with 0 or null as the default. When the
 * hook in $ipChange is set, it receives each call in place of the local body.
 */
package com.taobao.mobile.dipei.util;

import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 直接调用如 Long.parseLong("#") 会抛出异常导致crash,
 * 使用此类捕获异常的同时,获取防御性编程优势.
 */
public class StringParseUtil {
    /**
     * When non-null, each method here passes its signature string and arguments to ipc$dispatch
     * and returns that result unchanged.
     */
    public static transient IpChange $ipChange;

    /**
     * 返回默认为0的整数
     */
    public static int parseInt(final String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseInt.(Ljava/lang/String;)I", new Object[]{number})).intValue();
        }
        return parseInt(number, 0);
    }

    /**
     * 返回整数，若字符串为空或解析异常，则返回defaultValue
     */
    public static int parseInt(final String number, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseInt.(Ljava/lang/String;I)I", new Object[]{number, new Integer(defaultValue)})).intValue();
        }
        // TextUtils.isEmpty catches only null and ""; a blank string such as "  " goes on to
        // parseInt, which throws, so it also falls back to the default.
        if (TextUtils.isEmpty(number)) {
            TaoLog.e("NumberUtils", "parse number '" + number + "' failed");
        } else {
            try {
                // Spaces, decimal points and values beyond the int range all throw here: "12"
                // gives 12, but " 12", "1.5" or "3000000000" return defaultValue.
                defaultValue = Integer.parseInt(number);
            } catch (Exception e) {
                TaoLog.e("NumberUtils", "parse number '" + number + "' failed : " + e.getMessage());
            }
        }
        return defaultValue;
    }

    /**
     * 返回长整数，若字符串为空或解析异常，则返回defaultValue
     */
    public static long parseLongValue(final String number, final long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseLongValue.(Ljava/lang/String;J)J", new Object[]{number, new Long(defaultValue)})).longValue();
        }
        // The parameter is final, so the result is tracked in a copy.
        long defaultValue2 = defaultValue;
        if (TextUtils.isEmpty(number)) {
            TaoLog.e("NumberUtils", "parse number '" + number + "' failed");
        } else {
            try {
                // Out-of-range text such as "9223372036854775808" throws and keeps the default.
                defaultValue2 = Long.parseLong(number);
            } catch (Exception e) {
                TaoLog.e("NumberUtils", "parse number '" + number + "' failed : " + e.getMessage());
            }
        }
        return defaultValue2;
    }

    /**
     * 返回默认为null的长整数
     */
    public static Long parseLong(final String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("parseLong.(Ljava/lang/String;)Ljava/lang/Long;", new Object[]{number});
        }
        // May return null, so unboxing the result to a long without a check can throw.
        return parseLong(number, null);
    }

    /**
     * 返回长整数，若字符串为空或解析异常，则返回defaultValue
     */
    public static Long parseLong(final String number, final Long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("parseLong.(Ljava/lang/String;Ljava/lang/Long;)Ljava/lang/Long;", new Object[]{number, defaultValue});
        }
        Long defaultValue2 = defaultValue;
        if (TextUtils.isEmpty(number)) {
            TaoLog.e("NumberUtils", "parse number '" + number + "' failed");
        } else {
            try {
                // The primitive from Long.parseLong is boxed on assignment; on failure the given
                // default, possibly null, is kept.
                defaultValue2 = Long.parseLong(number);
            } catch (Exception e) {
                TaoLog.e("NumberUtils", "parse number '" + number + "' failed : " + e.getMessage());
            }
        }
        return defaultValue2;
    }

    /**
     * 返回默认为0的双精度浮点数
     */
    public static double parseDoubleValue(final String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseDoubleValue.(Ljava/lang/String;)D", new Object[]{number})).doubleValue();
        }
        // The default 0 is widened to 0.0 for the two-argument form.
        return parseDoubleValue(number, 0);
    }

    /**
     * 返回双精度浮点数，若字符串为空或解析异常，则返回defaultValue
     */
    public static double parseDoubleValue(final String number, final double defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseDoubleValue.(Ljava/lang/String;D)D", new Object[]{number, new Double(defaultValue)})).doubleValue();
        }
        double defaultValue2 = defaultValue;
        if (TextUtils.isEmpty(number)) {
            TaoLog.e("NumberUtils", "parse number '" + number + "' failed");
        } else {
            try {
                // Unlike the integer parsers, Double.parseDouble trims surrounding whitespace,
                // accepts "NaN" and "Infinity", and gives Infinity rather than throwing when the
                // magnitude is too large.
                defaultValue2 = Double.parseDouble(number);
            } catch (Exception e) {
                TaoLog.e("NumberUtils", "parse number '" + number + "' failed : " + e.getMessage());
            }
        }
        return defaultValue2;
    }

    /**
     * 返回单精度浮点数，若字符串为空或解析异常，则返回defaultValue
     */
    public static Float parseFloat(final String number, final Float defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Float) ipChange.ipc$dispatch("parseFloat.(Ljava/lang/String;Ljava/lang/Float;)Ljava/lang/Float;", new Object[]{number, defaultValue});
        }
        Float defaultValue2 = defaultValue;
        if (TextUtils.isEmpty(number)) {
            TaoLog.e("NumberUtils", "parse number '" + number + "' failed");
        } else {
            try {
                // Follows the same rules as parseDouble at float precision, e.g. "0.1" is rounded
                // to the nearest float.
                defaultValue2 = Float.parseFloat(number);
            } catch (Exception e) {
                TaoLog.e("NumberUtils", "parse number '" + number + "' failed : " + e.getMessage());
            }
        }
        // With a null default the result can be null.
        return defaultValue2;
    }
}
