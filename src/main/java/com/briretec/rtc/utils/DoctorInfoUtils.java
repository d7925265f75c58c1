/*
 * Joins a doctor's title and department with a single space. If only one is non-empty, that one is
 * used alone; if both are empty or null, the result is an empty string.
 */
package com.briretec.rtc.utils;

import android.text.TextUtils;

/**
 * 医生信息工具类
 */

public class DoctorInfoUtils {
    public static String getDepartTitleStr(String title, String depart) {
        StringBuilder builder = new StringBuilder("");

        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
            if (!TextUtils.isEmpty(depart)) {
                builder.append(" ").append(depart);
            }
        } else {
            if (!TextUtils.isEmpty(depart)) {
                builder.append(depart);
            }
        }

        return builder.toString();
    }
}
