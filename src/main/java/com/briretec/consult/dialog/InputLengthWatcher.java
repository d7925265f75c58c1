/*
 * Caps the refuse dialog's free-text input at 200 characters and shows the clear button only while
 * the field holds text; only onTextChanged does any work.
 */
package com.briretec.consult.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;

class InputLengthWatcher implements TextWatcher {
    final RefuseOrderDialog owner;

    InputLengthWatcher(RefuseOrderDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.clearButton.setVisibility(s.length() == 0?View.GONE: View.VISIBLE);
        if(s.length() > 200) {
            // Pasting 250 characters keeps the first 200; this setText re-enters the method with
            // length 200, which passes the check, so it does not loop.
            this.owner.inputText.setText(s.subSequence(0, 200));
            this.owner.inputText.setSelection(200);
            MessageUtils.showToast("字数已超出限制");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
