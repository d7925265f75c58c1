/*
 * Two static helpers: a positive-integer check on strings using a precompiled regex, and a status
 * bar height read by reflection on the platform's internal dimension resources, with 15 pixels
 * added.
 */
package com.briretec.client.livebase.util;

import com.taobao.selvodor.GlobalConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayUtils {

    /**
     * Requires a nonzero first digit, so "10" matches while "0", "012", "-5" and "1.5" do not.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("^[1-9]+\\d*$");

    /**
     * 判断是否为正整数
     *
     * @param str 传入的字符串
     * @return 是正整数返回true, 否则返回false
     */
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        Matcher isNum = NUMBER_PATTERN.matcher(str);
        return isNum.matches();
    }

    public static int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = GlobalConfig.getApplication().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A failure anywhere in the reflection chain is printed and leaves the height at 0, so the
        // method then returns 15.
        return statusBarHeight+15;
    }

}
