/*
 * Dialog click handler for the clear-content prompt; whatever button reports the click, it empties
 * the refuse dialog's input field.
 */
package com.briretec.consult.dialog;

import android.content.DialogInterface;

class ClearInputListener implements DialogInterface.OnClickListener {
    final RefuseOrderDialog owner;

    ClearInputListener(RefuseOrderDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.inputText.setText("");
    }
}
