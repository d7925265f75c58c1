/*
 * Formats the current time, or a given epoch-millisecond value, as local-time strings, building a
 * new SimpleDateFormat on each call. Every method first hands the call to $ipChange when that
 * field holds an IpChange, and returns its result instead.
 */
package com.alipay.android.app.cctemplate.utils;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * While this is null, the instanceof test fails and each method runs its own body.
     */
    public static transient IpChange $ipChange;

    public static String formatHms() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("formatHms.()Ljava/lang/String;", new Object[0]);
        } else {
            // Two-digit 24-hour clock, e.g. 09:05:03. A fresh formatter per call keeps
            // SimpleDateFormat, which is not thread-safe, from being shared.
            return new SimpleDateFormat("HH:mm:ss").format(new Date());
        }
    }

    public static String format() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[0]);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
        }
    }

    public static String format(Long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("format.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{time});
        } else {
            // Unboxes time, so a null Long throws NullPointerException. For example, 0L gives
            // 1970-01-01-00:00:00 only where the default time zone is UTC.
            return new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date(time.longValue()));
        }
    }
}
