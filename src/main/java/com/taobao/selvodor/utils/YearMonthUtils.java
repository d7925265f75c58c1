/*
 * Converts year-month strings between a Chinese YYYY年M月 display form and a six-digit YYYYMM form.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class YearMonthUtils {
    public static String normalizeYearMonth(String originYearMonth) {
        if (TextUtils.isEmpty(originYearMonth)) {
            return null;
        }

        // 'YYYY年3月' strips to five characters, so a 0 goes before the month, giving 'YYYY03';
        // hyphenated input only loses its hyphens.
        if (originYearMonth.contains("年")) {
            String temp = originYearMonth;
            temp = temp.replace("年", "");
            temp = temp.replace("月", "");
            if (temp.length() == 5) {
                temp = temp.substring(0, 4) + "0" + temp.substring(4, 5);
            }
            return temp;
        } else if (originYearMonth.contains("-")) {
            String temp = originYearMonth;
            temp = temp.replace("-", "");
            return temp;
        } else {
            return null;
        }
    }

    public static String formatYearMonth(String normalizeYearMonth) {
        if (TextUtils.isEmpty(normalizeYearMonth)) {
            return null;
        }
        // Needs at least six characters; Integer.valueOf drops the leading zero, so 'YYYY03'
        // becomes 'YYYY年3月'.
        return normalizeYearMonth.substring(0, 4) + "年" + Integer.valueOf(normalizeYearMonth.substring(4, 6)) + "月";
    }

    public static String currentYearMonth() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; months are not zero-padded.
        int month = c.get(Calendar.MONTH) + 1;
        String yearMonth = year + "年" + month +"月";
        return yearMonth;
    }
}
