/*
 * Limits how many digits can follow the decimal point in an edit field by trimming or rejecting
 * inserted text.
 */
package com.taobao.selvodor.dr.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入小数位数的filter
 */
public class LengthAfterDecimalInputFilter implements InputFilter {
    private int lengthAfterDecimal;

    public LengthAfterDecimalInputFilter(int lengthAfterDecimal) {
        this.lengthAfterDecimal = lengthAfterDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive with an empty source and are always accepted.
        if ("".equals(source.toString())) {
            return null;
        }
        String dValue = dest.toString();
        // When two or more characters already follow the first dot, input after the dot is
        // rejected and input at or before it is kept, whatever lengthAfterDecimal is.
        int lastDotIndex = dValue.indexOf('.');
        // 已经输入了小数点
        if (lastDotIndex >= 0 && lastDotIndex < dValue.length() - 2) {
            // 只允许在小数点及之前的位置输入
            if (dstart <= lastDotIndex) {
                return null;
            }
            return "";
        }
        String[] splitArray = dValue.split("\\.");
        if(splitArray.length>1){
            String dotValue = splitArray[1];
            // With lengthAfterDecimal 1 and dest "3.5", diff is 1+1-1=1, so one character is cut
            // from the end of the inserted text.
            int diff = (dotValue.length() + 1) - lengthAfterDecimal;
            //截掉超出小数位数限制的部分
            if(diff>0){
                return source.subSequence(start,end-diff);
            }
        }
        return null;
    }
}
