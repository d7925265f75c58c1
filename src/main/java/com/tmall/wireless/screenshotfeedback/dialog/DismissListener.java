/*
 * Runs whenever the dialog closes, by the OK button or otherwise: it copies the edit boxes back
 * into the owner, persists them with saveState, then forwards to the owner's optional
 * dismissListener.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final CommitBugDialog owner;

    DismissListener(CommitBugDialog m){
        owner = m;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.employeeId = owner.employeeIdEdit.getText().toString();
        owner.description = owner.descEdit.getText().toString();
        owner.saveState();

        if(owner.dismissListener != null){
            owner.dismissListener.onDismiss(owner.dialog);
        }
    }
}
