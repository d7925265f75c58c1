/*
 * Negative-button handler for the delete prompt; it only closes that prompt and leaves the
 * recording and the dialog state as they were.
 */
package com.taobao.selvodor.view;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteCancelListener2(DeleteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
