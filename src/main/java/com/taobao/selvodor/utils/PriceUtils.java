/*
 * Converts prices held in fen into yuan strings. The double and String overloads turn their input
 * into a long, and all overloads end in formatPriceFen2Yuan(long, int). There a scale of -1
 * selects automatic trimming of zero decimals. Each method forwards to $ipChange.ipc$dispatch when
 * that hook is set.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.math.BigDecimal;

public class PriceUtils {

    /**
     * 将double型的以分为单位的价格格式化
     * @param originPrice 目标价格
     * @return 经过格式化的价格（四舍五入后，分别按"元"、"元.X"、"元.XX"的格式返回）
     */
    public static String formatPriceFen2Yuan(double originPrice) {
        if (null != $ipChange) {

            return (String) $ipChange.ipc$dispatch(
                    "formatPriceFen2Yuan.(D)Ljava/lang/String;",
                    new Object[] { new Double(originPrice) });

        } else

        {
            // longValue drops any fraction of a fen, so 1234.9 becomes 1234 before formatting.
            return formatPriceFen2Yuan(new BigDecimal(originPrice).longValue(), -1);
        }

    }

    /**
     * 将字符型的以分为单位的价格格式化
     */
    public static String formatPriceFen2Yuan(String originPrice) {
        if (null != $ipChange) {

            return (String) $ipChange.ipc$dispatch(
                    "formatPriceFen2Yuan.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] { originPrice });

        } else

        {
            // A scale of -1 gives the same trimming as the double and long single-argument forms.
            return formatPriceFen2Yuan(StringParseUtil.parseLong(originPrice), -1);
        }

    }


    /**
     * 将字符型的以分为单位的价格格式化
     * @param scale 保留小数点后位数，不满足用'0'补齐
     */
    public static String formatPriceFen2Yuan(String originPrice, int scale) {
        if (null != $ipChange) {

            return (String) $ipChange
                    .ipc$dispatch(
                            "formatPriceFen2Yuan.(Ljava/lang/String;I)Ljava/lang/String;",
                            new Object[] { originPrice, new Integer(scale) });

        } else

        {
            return formatPriceFen2Yuan(StringParseUtil.parseLong(originPrice), scale);
        }

    }

    /**
     * 将long型的以分为单位的价格格式化
     *
     * @param originPrice 目标价格
     * @return 经过格式化的价格（四舍五入后，分别按"元"、"元.X"、"元.XX"的格式返回）
     */
    public static String formatPriceFen2Yuan(long originPrice) {
        if (null != $ipChange) {

            return (String) $ipChange.ipc$dispatch(
                    "formatPriceFen2Yuan.(J)Ljava/lang/String;",
                    new Object[] { new Long(originPrice) });

        } else

        {
            return formatPriceFen2Yuan(originPrice, -1);
        }

    }

    /**
     * 将long型的以分为单位的价格格式化
     *
     * @param oriPrice 目标价格
     * @param scale 保留小数点后位数，不满足用'0'补齐
     * @return 经过格式化的价格（四舍五入后，分别按"元"、"元.X"、"元.XX"的格式返回）
     */
    public static String formatPriceFen2Yuan(long oriPrice, int scale) {
        if (null != $ipChange) {

            return (String) $ipChange
                    .ipc$dispatch(
                            "formatPriceFen2Yuan.(JI)Ljava/lang/String;",
                            new Object[] { new Long(oriPrice), new Integer(scale) });

        } else

        {
            String priceString = "0";
            try {
                // Dividing by 100 always gives an exact decimal, so divide without a rounding mode
                // does not throw here; 1234 becomes 12.34.
                BigDecimal oirPrice = new BigDecimal(oriPrice).divide(new BigDecimal("100"));
                // big keeps the amount in fen so the trimming branch can test its last digits.
                BigDecimal big = new BigDecimal(oriPrice);
                // A positive scale rounds half up and pads with zeros: 1234 at scale 3 gives
                // "12.340", and 1235 at scale 1 gives "12.4".
                if (scale > 0) {
                    priceString = oirPrice.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
                } else if (scale == 0) {
                    // Scale 0 keeps only the integer part from intValue, so 1200 gives "12".
                    priceString = String.valueOf(oirPrice.intValue());
                } else {
                    // A negative scale lets the fen digits decide. A non-zero last digit keeps two
                    // places (1234 gives "12.34"). A zero last digit with a non-zero tens digit
                    // keeps one place (1230 gives "12.3"). A whole yuan amount prints bare (1200
                    // gives "12").
                    if (big.intValue() % 10 > 0) {
                        priceString = oirPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    } else {
                        if (big.intValue() % 100 > 0) {
                            priceString = oirPrice.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        } else {
                            priceString = String.valueOf(oirPrice.intValue());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during conversion yields "0".
                priceString = "0";
            }
            return priceString;
        }

    }

    public static transient IpChange $ipChange;
}
