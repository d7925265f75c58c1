/*
 * Runs when its dialog appears: it focuses the EditText and then, 150 ms later, posts a
 * ShowKeyboardTask that asks the InputMethodManager to open the soft keyboard for that EditText.
 */
package com.briretec.client.uitils;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusShowListener implements DialogInterface.OnShowListener {
    final EditText editText;
    final InputMethodManager inputMethodManager;

    FocusShowListener(EditText editText, InputMethodManager inputMethodManager) {
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        editText.requestFocus();
        // Posting through the view with a delay defers the keyboard request until after the dialog
        // window has been shown and laid out.
        editText.postDelayed(new ShowKeyboardTask(this), 150);
    }
}
