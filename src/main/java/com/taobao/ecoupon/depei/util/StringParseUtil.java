/*
 * Converts text to numbers without throwing: null, empty or unparsable text yields the caller's
 * default, which the one-argument forms set to null for floats and 0 for ints.
 */
package com.taobao.ecoupon.depei.util;

import android.text.TextUtils;

public class StringParseUtil {

    public static Float parseFloat(String str) {
        return parseFloat(str, null);
    }

    public static Float parseFloat(String str, Float defVal) {
        Float result = defVal;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Float.parseFloat(str);
            } catch (Exception e) {
                // not a number, keep the default value
            }
        }
        return result;
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    /**
     * For example "12" gives 12, while "abc" or "1.5" leave defVal unchanged.
     */
    public static int parseInt(String str, int defVal) {
        int result = defVal;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception e) {
                // not a number, keep the default value
            }
        }
        return result;
    }
}
