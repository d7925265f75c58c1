/*
 * Reformats an EditText's numeric text to two decimals when it loses focus, and keeps the cursor
 * at the end.
 */
package com.taobao.selvodor.dr.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * EditeText获取焦点监听
 */
public class DecimalFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (!hasFocus && !android.text.TextUtils.isEmpty(editText.getText())) {
            String content = editText.getText().toString();
            // The text must parse as a double; for example, "1.5" becomes "1.50".
            editText.setText(new DecimalFormat("0.00").format(Double.parseDouble(content)));
        }

        // This runs both when focus is gained and when it is lost.
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setSelection(editText.getText().length());
        }
    }
}
