/*
 * Null-safe string checks: one for null or zero length, and one that also treats whitespace-only
 * text as blank.
 */
package com.taobao.wswitch.util;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils {

    public static transient IpChange $ipChange;

	public static boolean isEmpty(String value){

        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isEmpty.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
        }

		if (value == null || value.length() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isBlank(String value) {

        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isBlank.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
        }

		if (value == null) {
			return true;
		}
		int length = value.length();
		if (length == 0) {
			return true;
		} else {
			// Returns false at the first non-whitespace character, so a string of spaces and tabs
			// is blank while " a " is not.
			for (int i = 0; i < length; i++) {
				char c = value.charAt(i);
				if (!Character.isWhitespace(c)) {
					return false;
				}
			}
			return true;
		}
	}
}
