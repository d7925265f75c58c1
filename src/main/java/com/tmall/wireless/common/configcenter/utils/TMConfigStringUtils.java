/*
 * Treats a string as empty only when it is null or has length zero, so whitespace such as " "
 * counts as non-empty.
 */
package com.tmall.wireless.common.configcenter.utils;

import com.android.alibaba.ip.runtime.IpChange;

public final class TMConfigStringUtils {

	public static boolean isEmpty(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("isEmpty.(Ljava/lang/String;)Z", new Object[]{str});
		} else {
			return str == null || str.length() <= 0;
		}
	}

	public static transient IpChange $ipChange;
}
