/*
 * Treats a string as empty when it is null or holds only characters that trim removes, so a string
 * of spaces and tabs counts as empty while " a " does not.
 */
package com.taobao.mobile.dipei.util;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils {
    public static transient IpChange $ipChange;

    public static boolean isEmpty(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEmpty.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (str == null || str.length() == 0 || str.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
