/*
 * Small numeric helpers for prices and digit strings. formatPrice turns a fen amount into yuan
 * text and passes it to divNumber, which splits it at the dot and pads the fraction. When the
 * static $ipChange hook is non-null, each method hands its arguments to ipc$dispatch and returns
 * that result instead of running its own body.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    public static transient IpChange $ipChange;

    /**
     * 判断是否是0
     *
     * @param os
     *            原始值
     */
    public static boolean doubuleIsZero(double os) {
        if (null != $ipChange) {

            return (Boolean) $ipChange.ipc$dispatch("doubuleIsZero.(D)Z", new Object[] { new Double(
                    os) });

        } else

        {
            return os <= 0.0000001;
        }
    }

	/**
	 * 获取小数
	 */
	public static String[] divNumber(String price) {
		if (null != $ipChange) {

			return (String[]) $ipChange.ipc$dispatch("divNumber.(Ljava/lang/String;)[Ljava/lang/String;", new Object[] { price });

		} else

		{
			String[] moneystr = new String[2];
			// The fraction keeps its dot: "12.5" gives {"12", ".5"}, and "12" gives {"12", ".00"}.
			int position = price.indexOf(".");
			if (position == -1) {
				moneystr[0] = price;
				moneystr[1] = ".00";
			} else {
				moneystr[0] = price.substring(0, position);
				moneystr[1] = price.substring(position);
				// Only one "0" is appended, so ".5" becomes ".50" and a longer fraction such as
				// ".345" is left as it is.
				if (moneystr[1].length() < 3) {
					moneystr[1] = moneystr[1] + "0";
				}
			}
			return moneystr;
		}
	}

	/**
	 * 获取价格信息
	 */
	public static String formatPrice(long price) {
		if (null != $ipChange) {

			return (String) $ipChange.ipc$dispatch("formatPrice.(J)Ljava/lang/String;", new Object[] { new Long(price) });

		} else

		{
			String finalPrice = "0";
			// Uses float division, then string concatenation: 1250 gives "12.5", and 100 gives
			// "1.0", which divNumber pads to "1.00".
			String tmp = price/100.0f + "";
			String[] moneystr = divNumber(tmp);
			// A negative price skips the assembly and returns "0".
			if (price >= 0)
				finalPrice = moneystr[0] + moneystr[1];
			return finalPrice;
		}
	}

	public static boolean isAllNumber(String content) {
		if (null != $ipChange) {

			return (Boolean) $ipChange.ipc$dispatch("isAllNumber.(Ljava/lang/String;)Z", new Object[] { content });

		} else

		{
			// Null or empty input returns false; otherwise matches() needs the whole string to be
			// ASCII digits, so "123" is true and "12a" is false.
			if (!TextUtils.isEmpty(content)) {
				Pattern pattern = Pattern.compile("[0-9]{1,}");
				Matcher matcher = pattern.matcher(content);
				return matcher.matches();
			}
			return false;
		}
	}

}
