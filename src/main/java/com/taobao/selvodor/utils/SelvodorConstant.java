/*
 * Static helpers that format price strings and style TextViews with spans: struck-through old
 * prices, resized decimal parts, price ranges and colored ranges. formatPrice feeds the price
 * setters, which build a SpannableString and set it on the view, converting dp sizes through
 * Utils.dpToPx. Whenever $ipChange is set, each method hands its call to ipc$dispatch instead.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.util.StringUtils;

import java.text.DecimalFormat;

public class SelvodorConstant {
    public static transient IpChange $ipChange;

    /**
     * At least one integer digit and exactly two decimals, with no grouping separators.
     */
    private static String decimalFormat = "##0.00";

    /**
     * Prepends the old-price resource text to countPrice and strikes through the whole string.
     */
    public static void setEventDesc(Context mContext, TextView priceTv, String countPrice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEventDesc.(Landroid/content/Context;Landroid/widget/TextView;Ljava/lang/String;)V", new Object[]{mContext, priceTv, countPrice});
            return;
        }
        String str = (mContext.getResources().getString(R.string.jk_detail_old_price) + countPrice) + "";
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new StrikethroughSpan(), 0, str.length(), 17);
        priceTv.setText(sp);
    }

    /**
     * Shows one formatted price, or a range when priceT is non-empty, with size applied as an
     * absolute dp span.
     */
    public static void setDetailPrice(Context mContext, TextView priceTv, String price, String priceT, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDetailPrice.(Landroid/content/Context;Landroid/widget/TextView;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{mContext, priceTv, price, priceT, new Integer(size)});
            return;
        }
        String numF = formatPrice(price);
        // Prefixes the fullwidth currency sign U+FFE5 to the formatted price.
        String numF2 = "\uffe5" + numF;
        if (!StringUtils.isEmpty(numF2)) {
            if (!StringUtils.isEmpty(priceT)) {
                numF2 = numF2 + "-" + formatPrice(priceT);
            }
            int startIndex = 0;
            SpannableString sp = new SpannableString(numF2);
            while (true) {
                int findItem = numF2.indexOf("", startIndex);
                int startIndex2 = findItem + 1;
                if (findItem >= 0) {
                    if (sp.length() <= findItem + 3) {
                        sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(mContext, size)), findItem, sp.length(), 17);
                        break;
                    }
                    sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(mContext, size)), findItem, findItem + 3, 17);
                }
                if (findItem < 0) {
                    break;
                }
                startIndex = startIndex2;
            }
            priceTv.setText(sp);
        }
    }

    /**
     * Returns an empty string for empty input and "0.00" when parsing fails; "5" becomes "5.00"
     * and "1234.5" becomes "1234.50".
     */
    public static String formatPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatPrice.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{price});
        } else if (StringUtils.isEmpty(price)) {
            return "";
        } else {
            try {
                Double pp = Double.valueOf(price);
                DecimalFormat fnum = new DecimalFormat(decimalFormat);
                return fnum.format(pp);
            } catch (Exception e) {
                return "0.00";
            }
        }
    }

    /**
     * Resizes the decimal point and the two digits after it, so a price shows its cents at the
     * given dp size.
     */
    public static void setTextViewPrice(Context mContext, TextView priceTv, String price, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTextViewPrice.(Landroid/content/Context;Landroid/widget/TextView;Ljava/lang/String;I)V", new Object[]{mContext, priceTv, price, new Integer(size)});
            return;
        }
        String numF = formatPrice(price);
        if (!StringUtils.isEmpty(numF)) {
            int startIndex = 0;
            SpannableString sp = new SpannableString(numF);
            while (true) {
                // For "12.50" the dot is at index 2, so the span covers 2 to 5; formatPrice always
                // gives two decimals, so that end never passes the length.
                int findItem = numF.indexOf(".", startIndex);
                int startIndex2 = findItem + 1;
                if (findItem >= 0) {
                    sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(mContext, size)), findItem, findItem + 3, 17);
                }
                if (findItem < 0) {
                    break;
                }
                startIndex = startIndex2;
            }
            priceTv.setText(sp);
        }
    }

    /**
     * True for null, empty or exactly "0"; "00" counts as non-empty.
     */
    public static boolean isEmptyCount(String fCbuyNum) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isEmptyCount.(Ljava/lang/String;)Z", new Object[]{fCbuyNum})).booleanValue() : TextUtils.isEmpty(fCbuyNum) || fCbuyNum.equals("0");
    }

    /**
     * color is a color resource id resolved through getResources().getColor.
     */
    public static void setTextViewSpanColor(Context context, TextView textView, int start, int end, int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTextViewSpanColor.(Landroid/content/Context;Landroid/widget/TextView;III)V", new Object[]{context, textView, new Integer(start), new Integer(end), new Integer(color)});
            return;
        }
        // The view text is rebuilt from its plain string, so any spans it already had are dropped.
        SpannableString sp = new SpannableString(textView.getText().toString());
        try {
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, 33);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(sp);
    }
}
