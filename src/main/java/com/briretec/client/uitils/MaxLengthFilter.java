/*
 * An input filter that truncates text to max characters through the standard length filter and
 * shows a toast naming maxLength when input arrives at full text.
 */
package com.briretec.client.uitils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

 final class MaxLengthFilter extends InputFilter.LengthFilter {
        final int maxLength;

        MaxLengthFilter(int max, int maxLength) {
            super(max);
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The toast fires on any non-empty insertion while the text already holds exactly
            // maxLength characters.
            if (dest.length() == maxLength && !TextUtils.isEmpty(source)) {
                MessageUtils.showToast(String.format("最多可输入%s个字", maxLength));
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
