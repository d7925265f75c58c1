/*
 * Confirm-button handler for input dialogs. It reads the EditText's current text and passes it,
 * with the dialog and BUTTON_POSITIVE, to OnInputConfirmListener. It never dismisses the dialog,
 * so closing it is left to the callback; with a null callback the click does nothing.
 */
package com.briretec.client.uitils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class InputConfirmClickListener implements View.OnClickListener {
    final MessageUtils.OnInputConfirmListener inputCallback;
    final Dialog dialog;
    final EditText editText;

    InputConfirmClickListener(MessageUtils.OnInputConfirmListener inputCallback, Dialog dialog, EditText editText) {
        this.inputCallback = inputCallback;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (inputCallback != null) {
            inputCallback.onInput(dialog, DialogInterface.BUTTON_POSITIVE, editText.getText().toString());
        }
    }
}
