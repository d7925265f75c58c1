/*
 * InputFilter that limits how many digits can follow the decimal point in an EditText.
 */
package com.taobao.selvodor.dr.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤器EditText
 */
public class DecimalInputFilter implements android.text.InputFilter {
    private int decimalPlaces;

    public DecimalInputFilter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if ("".equals(source.toString())) {
            return null;
        }

        String dValue = dest.toString();
        int offset = dValue.indexOf('.');
        // Once two or more digits follow the dot, input is accepted only at or before the dot.
        // Returning "" rejects the input and returning null keeps it.
        if (offset >= 0 && offset < dValue.length() - 2) {
            if (dstart <= offset) {
                return null;
            } else {
                return "";
            }
        }

        String[] splitString = dValue.split("\\.");
        if (splitString.length > 1) {
            int dPointLength = splitString[1].length();
            // Trims the insertion to fit decimalPlaces. With 1 place and dest "1.2", v is 1, so a
            // typed "5" is cut to "".
            int v = (dPointLength + 1) - decimalPlaces;
            if (v > 0) {
                return source.subSequence(start, end - v);
            }
        }

        return null;
    }
}
