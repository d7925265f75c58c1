/*
 * Watches the question input. It enables the send button whenever the text is non-empty, and cuts
 * text longer than 50 characters back to its first 50 with a centred toast.
 */
package com.briretec.live.consult.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

class InputLengthWatcher implements TextWatcher {
    final AHChatQuestionInputView view;

    InputLengthWatcher(AHChatQuestionInputView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        view.sendButton.setEnabled(s.length() != 0);
        if (s.length() > 50) {
            Toast toast = Toast.makeText(view.getContext(), "最多输入50个字符", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            CharSequence text = s.subSequence(0, 50);
            // setText calls afterTextChanged again with exactly 50 characters, which is not over
            // the limit, so the cut happens once. The cursor is then moved to the end.
            view.editText.setText(text);
            view.editText.setSelection(text.length());
        }
    }
}
