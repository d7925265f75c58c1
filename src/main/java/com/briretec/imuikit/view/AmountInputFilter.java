/*
 * Judges each edit by the text it would produce. Returning "" drops the typed text, null accepts
 * it as typed, and any other value replaces it.
 */
package com.briretec.imuikit.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: at most two digits after the point, and no leading point ("." becomes "0.").
 */
class AmountInputFilter implements InputFilter {
    static final int DECIMALS = 2;
    final SendRedPacketContentItemView view;

    AmountInputFilter(SendRedPacketContentItemView view) {
        this.view = view;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The prefix before dstart, then the new text, then the rest after dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            return dstart == 0 && ".".contentEquals(source.subSequence(start, end)) ? "0." : "";
        }
        int point = result.indexOf('.');
        if (point >= 0) {
            if (result.indexOf('.', point + 1) >= 0) {
                return "";
            }
            // Counts characters after the point. For example, "12.34" plus a typed "5" gives 3,
            // which is more than DECIMALS, so the 5 is refused.
            if (result.length() - point - 1 > DECIMALS) {
                return "";
            }
        }
        return null;
    }
}
