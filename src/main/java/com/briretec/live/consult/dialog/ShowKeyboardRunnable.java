/*
 * Deferred step of the dialog's focus handling. It puts the cursor after the last character, then
 * toggles the soft keyboard through the input method manager.
 */
package com.briretec.live.consult.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {

    final PublishQuestionDialog dialog;
    final EditText input;

    ShowKeyboardRunnable(PublishQuestionDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void run() {
        input.setSelection(input.getText().length());
        ((InputMethodManager) input.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
    }

}
