/*
 * When an EditText loses focus, rewrites a numeric entry with exactly two decimal places, so "3.5"
 * becomes "3.50", and keeps the cursor at the end of the text.
 */
package com.taobao.selvodor.dr.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 输入框小数
 */
public class FormatDecimalListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view must be an EditText, or the cast throws.
        EditText editText = (EditText) v;
        if (!hasFocus && !TextUtils.isEmpty(editText.getText())) {
            String originalText = editText.getText().toString();
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                editText.setText(df.format(Double.parseDouble(originalText)));
            } catch (NumberFormatException e) {
                // 无法解析的内容保持原样
            }
        }
        // Also runs when the field gains focus, placing the cursor after the last character.
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setSelection(editText.getText().length());
        }
    }
}
