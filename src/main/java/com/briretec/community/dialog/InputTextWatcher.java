package com.briretec.community.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the send button while the input holds text and folds it away when the input is emptied.
 */
class InputTextWatcher implements TextWatcher {
    final InputCommentDialog dialog;

    InputTextWatcher(InputCommentDialog dialog) {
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
        dialog.updateSendButton(s.length() > 0);
    }
}
