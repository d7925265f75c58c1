/*
 * Builds a SpannableString that shows a price as optional prefix text, a currency symbol and the
 * amount, with its own AbsoluteSizeSpan on each part so the integer digits can be larger than the
 * decimal point and cents. Callers set the price (a string, or a long in cents) and the sizes
 * through the constructors or the chained setters, then call create(), which delegates to build().
 * build() runs the amount through formatPrice() and places spans at character offsets counted from
 * the prefix length. Every method first checks the static $ipChange hook and, when it is set,
 * forwards the call through ipc$dispatch with a signature string instead of running its own body.
 */
package com.taobao.selvodor.uihelper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import mtopsdk.common.util.StringUtils;

/**
 * 这个类是用于设置小号字体的价格字符的。如果有小号字体的显示，小数点之后的字号要进行缩放
 */
public class PriceStringBuilder {
    /**
     * Hook checked at the start of every method; when non-null, the call is dispatched to it and
     * the method's own logic is skipped.
     */
    public static transient IpChange $ipChange;
    // 0. 原始数据
    private String mPrice;

    // 1. mBefore
    private String mBefore;

    // 2. mBeforeColor
    private int mBeforeColor = 0;

    // 3. mBeforeSize
    private int mBeforeSize = 0;

    // 4. intTextSize
    private int mIntTextSize = 0;

    // 5. decimalTextSize
    // 小数点及之后部分的字号
    private int mDecimalTextSize = 0;

    // 6. moneySize
    private int mMoneySize = 0;

    //钱的符号
    private String mMoneyStr = "¥";

    // 7. decimalAuto
    //小数点后自动选择~~
    private boolean mAutoDecimal = false;

    /**
     * Both text sizes stay 0, so build() returns the raw price unstyled until positive integer and
     * decimal sizes are set.
     */
    public PriceStringBuilder() {
    }

    public PriceStringBuilder(String price) {
        mPrice = price;
    }


    public PriceStringBuilder(String price, int intTextSize) {
        mPrice = price;
        mIntTextSize = intTextSize;
        // A size of 10 or less leaves the decimal and money sizes at 0, which makes build() fall
        // back to the plain price. Above 10, the smaller size is the integer size minus 4 dp in
        // pixels: with 48 and density 3, 48 - 4*3 = 36 is used for both the decimals and the
        // symbol.
        if (mIntTextSize > 10) {
            mDecimalTextSize = (int) (intTextSize - 4 * GlobalConfig.getApplication().getResources().getDisplayMetrics().density);
            mMoneySize = mDecimalTextSize;
        }
    }

    /**
     * 创建
     */
    public SpannableString create() {
        // create() and build() run the same body; create() is the entry point that is not
        // deprecated.
        if (null != $ipChange) {
            return (SpannableString) $ipChange.ipc$dispatch("create.()Landroid/text/SpannableString;", new Object[]{this});
        }
        return build();
    }

    /**
     * 创建
     */
    @Deprecated
    public SpannableString build() {
        if (null != $ipChange) {
            return (SpannableString) $ipChange.ipc$dispatch("build.()Landroid/text/SpannableString;", new Object[]{this});
        }
        // A null or empty price gives an empty span, not a symbol with no amount.
        if (TextUtils.isEmpty(mPrice)) {
            return new SpannableString("");
        }

        // 原始数据装换
        if (mIntTextSize <= 0 || mDecimalTextSize <= 0) {
            // Without both sizes the price string is returned as given, with no prefix, no
            // currency symbol and no formatting.
            return new SpannableString(mPrice);
        }

        // The text is laid out as prefix, then symbol, then formatted amount, and the span offsets
        // below depend on exactly this order.
        StringBuffer priceStrBuffer = new StringBuffer();
        if (null != mBefore) {
            priceStrBuffer.append(mBefore);
        }
        priceStrBuffer.append(mMoneyStr);
        priceStrBuffer.append(formatPrice(mPrice));

        String priceStr = priceStrBuffer.toString();
        SpannableString spannableStr = new SpannableString(priceStr);
        // titleLen stays 0 when the prefix is null or empty, so the symbol then starts at index 0.
        int titleLen = 0;
        // 1. mBefore
        if (!TextUtils.isEmpty(mBefore)) {
            titleLen = mBefore.length();
            // 设置颜色
            if (mBeforeColor != 0) {
                // A colour of 0 counts as unset, so fully transparent black cannot be applied as a
                // prefix colour.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mBeforeColor);
                spannableStr.setSpan(colorSpan, 0, titleLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 设置大小
            if (mBeforeSize > 0) {
                AbsoluteSizeSpan amount_size = new AbsoluteSizeSpan(mBeforeSize);
                spannableStr.setSpan(amount_size, 0, titleLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // 2. mMoneyStr
        if (!TextUtils.isEmpty(mMoneyStr)) {

            // The span covers one character after the prefix, and the price spans below also start
            // at titleLen + 1, so the layout assumes a currency symbol one character long.
            if (mMoneySize > 0) {
                AbsoluteSizeSpan amount_size = new AbsoluteSizeSpan(mMoneySize);
                spannableStr.setSpan(amount_size, titleLen, titleLen + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // 3. Price
        int endIndex = priceStr.indexOf(".", titleLen + 1);
        // The search starts after the symbol, so a dot inside the prefix is ignored. Example:
        // prefix "到手" and price "12.5" give "到手¥12.50" with titleLen 2 and the dot at 5; the
        // integer size covers [3,5) and the decimal size covers [5,8), which is ".50".
        if (endIndex >= 0) {
            // 存在小数点
            AbsoluteSizeSpan amount_size = new AbsoluteSizeSpan(mIntTextSize);
            spannableStr.setSpan(amount_size, titleLen + 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan cents_size = new AbsoluteSizeSpan(mDecimalTextSize);
            spannableStr.setSpan(cents_size, endIndex, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With no dot, the whole amount after the symbol gets the integer size.
            AbsoluteSizeSpan cents_size = new AbsoluteSizeSpan(mIntTextSize);
            spannableStr.setSpan(cents_size, titleLen + 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableStr;
    }


    /**
     * Turns the raw price into display digits; an input that Double.valueOf cannot parse is caught
     * and then formats as 0.
     */
    private String formatPrice(String originPrice) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("formatPrice.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, originPrice});
        }
        String price = "";
        if (StringUtils.isEmpty(originPrice)) {
            return price;
        }
        Double value = 0.0;
        try {
            value = Double.valueOf(originPrice);
        } catch (Exception e) {
        }
        // With auto decimal on, formatting is left to Utils.rawPrice. Otherwise the pattern always
        // gives two decimals and no grouping, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
        if (mAutoDecimal) {
            price = Utils.rawPrice(value);
        } else {
            DecimalFormat df = new DecimalFormat("##0.00");
            price = df.format(value);
        }
        return price;
    }


    /**
     * 设置原始数据
     */
    public PriceStringBuilder setPrice(String originPrice) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, originPrice});
        }
        mPrice = originPrice;
        return this;
    }

    /**
     * 设置原始数据（单位：分）
     */
    public PriceStringBuilder setPrice(long price) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setPrice.(J)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Long(price)});
        }
        // The amount is kept as the yuan string from changeF2Y, and build() parses it again in
        // formatPrice.
        mPrice = changeF2Y(price);
        return this;
    }

    /**
     * 设置前缀文字
     */
    public PriceStringBuilder setBefore(String title) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setBefore.(Ljava/lang/String;)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, title});
        }
        mBefore = title;
        return this;
    }

    /**
     * 设置前缀颜色
     */
    public PriceStringBuilder setBeforeColor(int titleColor) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setBeforeColor.(I)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Integer(titleColor)});
        }
        mBeforeColor = titleColor;
        return this;
    }

    /**
     * 设置整数的字号
     */
    public PriceStringBuilder setIntTextSize(int intTextSize) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setIntTextSize.(I)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Integer(intTextSize)});
        }
        mIntTextSize = intTextSize;
        return this;
    }

    /**
     * 设置小数的字号
     */
    public PriceStringBuilder setDecimalTextSize(int decimalTextSize) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setDecimalTextSize.(I)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Integer(decimalTextSize)});
        }
        mDecimalTextSize = decimalTextSize;
        return this;
    }


    /**
     * 设置默认的小数
     */
    public PriceStringBuilder setDecimalAuto(boolean turn) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setDecimalAuto.(Z)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Boolean(turn)});
        }
        mAutoDecimal = turn;
        return this;
    }

    /**
     * 设置货币的大小
     */
    public PriceStringBuilder setMoneySize(int size) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setMoneySize.(I)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Integer(size)});
        }
        mMoneySize = size;
        return this;
    }


    /**
     * 设置货币的符号
     */
    public PriceStringBuilder setMoneyStr(String moneyStr) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setMoneyStr.(Ljava/lang/String;)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, moneyStr});
        }
        mMoneyStr = moneyStr;
        return this;
    }

    /**
     * 设置前缀的字号
     */
    public PriceStringBuilder setBeforeSize(int beforeSize) {
        if (null != $ipChange) {
            return (PriceStringBuilder) $ipChange.ipc$dispatch("setBeforeSize.(I)Lcom/taobao/selvodor/uihelper/PriceStringBuilder;", new Object[]{this, new Integer(beforeSize)});
        }
        mBeforeSize = beforeSize;
        return this;
    }


    /**
     * Converts cents to a yuan string by exact BigDecimal division by 100, which always terminates
     * for a long. 1234 gives "12.34"; 1200 divides to "12" and gets ".00" appended; 1250 gives
     * "12.5" and is left as it is, since it already has a dot.
     */
    private String changeF2Y(long amount) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("changeF2Y.(J)Ljava/lang/String;", new Object[]{this, new Long(amount)});
        }
        String price = "";
        price = BigDecimal.valueOf(amount).divide(new BigDecimal(100)).toString();
        if (!price.contains(".")) {
            price += ".00";
        }
        return price;
    }

}
