/*
 * Formats price strings to two decimals and builds a "¥" label for one price or a "from-to" range,
 * in which the integer part of each price gets an absolute text size. isFree treats empty,
 * unparsable and zero prices as free.
 */
package com.taobao.selvodor.dr.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.taobao.selvodor.utils.Utils;
import com.taobao.ecoupon.depei.util.StringUtils;

import java.text.DecimalFormat;

public class PriceUtils {

	public static SpannableString getPriceStr(Context mContext, String priceF, int sizePrice) {
		return getPriceStr(mContext, priceF, null, sizePrice);
	}
	
	/**
	 * Returns null when the first price is empty; the second price is appended after "-" only if
	 * it is not empty.
	 */
	public static SpannableString getPriceStr(Context mContext, String priceF, String priceT, int sizePrice) {
		String price = formatPrice(priceF);
		if (StringUtils.isEmpty(price)) {
			return null;
		}
		if (!StringUtils.isEmpty(priceT)) {
			price = price + "-" + formatPrice(priceT);
		}
		price = "¥" + price;
		SpannableString sp = new SpannableString(price);
		int start = 1;
		int indexEndOfPrice = -1;
		// For "¥12.00-30.00" the loop sizes "12", resumes searching just after the "-", and sizes
		// "30"; it stops once no further dot or dash is found.
		do {
			indexEndOfPrice = price.indexOf(".", start);
			if (indexEndOfPrice >= 0) {
				sp.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext,sizePrice)), start, indexEndOfPrice,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				start = price.indexOf("-", indexEndOfPrice);
			}
			if (start > 0) {
				start++;
			}
		} while (indexEndOfPrice >= 0 && start > 0);
		return sp;
	}


	public static String formatPrice(String price) {
		if (StringUtils.isEmpty(price)) {
			return "";
		}
		Double pp = 0d;
		try {
			// Unparsable text leaves the value at 0, so it is shown as "0.00".
			pp = Double.valueOf(price);
		} catch (Exception e) {

		}
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String dd = fnum.format(pp);
		return dd;
	}

	public static boolean isFree(String price) {
		if (StringUtils.isEmpty(price)) {
			return true;
		}
		Double pp = 0d;
		try {
			pp = Double.valueOf(price);
		} catch (Exception e) {

		}
		if (pp.doubleValue() == 0) {
			return true;
		}
		return false;
	}

}
