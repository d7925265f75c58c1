/*
 * Converts month labels between a display form such as "YYYY年5月" and a compact bill-cycle form
 * "YYYYMM".
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class IncomeUtil {
    /**
     * 获取当前年月
     */
    public static String getCurrentMonth() {
        // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded.
        return Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) +1 ) + "月";
    }

    public static String formatBillCycle(String selectMonth) {
        String billCycle = null;
        if (!TextUtils.isEmpty(selectMonth)) {
            if (selectMonth.contains("年")) {
                billCycle = selectMonth.replace("年", "").replace("月", "");
                // Length 5 means a one-digit month, so "YYYY5" becomes "YYYY05". Input matching
                // neither separator leaves the result null.
                if(billCycle.length()==5){
                    billCycle = billCycle.substring(0,4)+"0"+billCycle.substring(4,5);
                }
            } else if (selectMonth.contains("-")) {
                // "YYYY-MM" becomes "YYYYMM".
                billCycle = selectMonth.replace("-", "");
            }
        }
        return billCycle;
    }

    public static String formatSelectMonth(String billCycle) {
        if(TextUtils.isEmpty(billCycle)){
            return null;
        }
        // Expects at least six characters. Integer.valueOf drops the leading zero, so "YYYY05"
        // becomes "YYYY年5月".
        return billCycle.substring(0, 4) + "年" + Integer.valueOf(billCycle.substring(4, 6)) + "月";
    }
}
