/*
 * Builds price text prefixed with the ¥ sign, with each amount given two decimals and its integer
 * part sized through an AbsoluteSizeSpan.
 */
package com.taobao.selvodor.dr.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.util.EmojiUtils;

import java.text.DecimalFormat;

public class PriceFormatter {

    public static SpannableString formatPrice(Context mContext, String price, int sizeId) {
        return formatPriceRange(mContext, price, null, sizeId);
    }

    public static SpannableString formatPriceRange(Context mContext, String minPrice, String maxPrice, int sizeId) {
        String minPriceStr = formatAmount(minPrice);
        // Returns null when EmojiUtils.isEmpty treats the formatted minimum as empty.
        if (EmojiUtils.isEmpty(minPriceStr)) return null;

        String priceStr = "\u00A5";
        if (!EmojiUtils.isEmpty(maxPrice)) {
            priceStr += minPriceStr + "-" + formatAmount(maxPrice);
        } else {
            priceStr += minPriceStr;
        }

        SpannableString spanPrice = new SpannableString(priceStr);
        // Starting after the ¥ at index 1, the loop sizes each integer part up to its dot, then
        // jumps past the next "-". For "¥12.50-30.00" the spans cover "12" (1 to 3) and "30" (7 to
        // 9), after which indexOf("-") gives -1 and the loop ends.
        int startIdx = 1;
        int dotIdx;
        do {
            dotIdx = priceStr.indexOf(".", startIdx);
            if(dotIdx >= 0) {
                spanPrice.setSpan(new AbsoluteSizeSpan((SystemUtils.dipToPixels(mContext, sizeId))), startIdx, dotIdx,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                startIdx = priceStr.indexOf("-", dotIdx);
            }
            if (startIdx > 0) {
                startIdx++;
            }
        } while (dotIdx >= 0 && startIdx > 0);

        return spanPrice;
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, so "5" gives "5.00". Empty
     * input gives "" and unparsable input gives "0.00".
     */
    public static String formatAmount(String strAmount) {
        if (EmojiUtils.isEmpty(strAmount)) return "";

        double dAmount = 0.0d;

        try {
            dAmount = Double.valueOf(strAmount);
        } catch(Exception e) {
            dAmount = 0.0d;
        }

        DecimalFormat df = new DecimalFormat("##0.00");

        return df.format(dAmount);
    }

}
