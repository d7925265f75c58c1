/*
 * Provides null-aware string helpers that treat null and "" alike, except sameContent, which tells
 * them apart.
 */
package com.briretec.video.framework.util;

import android.text.TextUtils;

public class StringUtils2 {

	/**
	 * 判定两个CharSequence所表示的内容是否相同
	 * 只有一个为null时返回false，两个都为null时返回true
	 *
	 * @return 内容是否相同
	 */
	public static boolean sameContent(CharSequence a, CharSequence b) {
		if ((a == null && b != null) || (a != null && b == null)) {
			return false;
		}
		if (a != null && b != null) {
			if (a.length() != b.length()) {
				return false;
			}
			// Comparing char by char lets a String and a StringBuilder with the same text count as
			// equal.
			for (int i = 0, len = a.length(); i < len; i++) {
				if (a.charAt(i) != b.charAt(i)) {
					return false;
				}
			}
		}
		return true;
	}

	public static String nullToEmpty(String target) {
		// TextUtils.isEmpty is true for null or length 0, so null becomes "".
		return TextUtils.isEmpty(target) ? "" : target;
	}

	public static boolean isEmpty(String target) {
		return target == null ||  "".equals(target);
	}

	public static boolean isNotEmpty(String target) {
		return !isEmpty(target);
	}
}
