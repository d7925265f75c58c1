package com.briretec.live.consult.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the question dialog's character count and submit button in step with its input.
 */
class ChatController implements TextWatcher {
    final PublishQuestionDialog dialog;

    ChatController(PublishQuestionDialog dialog) {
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
        dialog.updateCount();
    }
}
