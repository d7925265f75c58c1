/*
 * Provides null-safe string tests. isEmpty treats only null and zero length as empty, while
 * isBlank also treats strings made wholly of whitespace as blank. Both defer to $ipChange when it
 * is set.
 */
package com.taobao.wswitch.api.util;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils {
	public static transient IpChange $ipChange;

    /**
     * 判断字符串是否为空(空字符串、null)
     */
    public static boolean isEmpty(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch(
					"isEmpty.(Ljava/lang/String;)Z", new Object[] { str }))
					.booleanValue();
		}
		// Short-circuit evaluation keeps length() from being called on null. Note that " " returns
		// false here but true from isBlank.
		return ((str == null) || (str.length() == 0));
    }

    /**
     * 判断字符串是否为空(空格、空字符串、null)
     * 
     * @return 空格、空字符串、null：返回true； 非空的：返回false。 <br>
     *         例如：isBlank(""),isBlank(" "),isBlank(null)都是返回true. <p>
     *         isBlank("a"),isBlank(" a"),isBlank("aa ")都是返回false
     */
    public static boolean isBlank(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch(
					"isBlank.(Ljava/lang/String;)Z", new Object[] { str }))
					.booleanValue();
		}
        int strLen;
        // Assigns strLen inside the condition so the loop below reuses it. Null short-circuits
        // before length() is called.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Character.isWhitespace covers tabs and line breaks as well as spaces, so "\t\n" is
            // blank. It does not count the non-breaking space U+00A0, so a string of those is not
            // blank.
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }
}
