/*
 * Watches the verification code field. The clear button shows only while text is present, and the
 * request listener fires each time the text length reaches exactly maxCodeLength.
 */
package com.taobao.alijk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class VerifyCodeTextWatcher implements TextWatcher {
    final VerifyCodeDialog dialog;

    VerifyCodeTextWatcher(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.dialog.clearButton.setVisibility(View.GONE);
        } else {
            this.dialog.clearButton.setVisibility(View.VISIBLE);
        }
        // The check is exact equality: with a max of 6, typing the sixth digit sends a request,
        // and deleting one then retyping it sends another.
        if (s.length() == this.dialog.maxCodeLength && this.dialog.listener != null) {
            this.dialog.listener.onRequest(s.toString(), this.dialog);
        }
    }
}
