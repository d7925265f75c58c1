/*
 * Positive-button handler for the delete prompt: after closing the prompt it resets the owning
 * record dialog to the prepare state, which clears the ring and countdown for a new recording.
 */
package com.taobao.selvodor.view;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener2(DeleteClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.dialog.updateStateViews(RecordDialog.RECORD_STATE_PREPARE);
    }
}
