/*
 * Connects a dialog's buttons to a QuestionFloatView. Confirm forwards to the view's dialogActions
 * with its activity. Cancel does nothing, and isCancelable returns false.
 */
package com.briretec.client.livebase.view;

import com.briretec.client.livebase.dialog.DialogActionListener;

class QuestionDialogListenerAdapter implements DialogActionListener {
    final QuestionFloatView floatView;

    QuestionDialogListenerAdapter(QuestionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onConfirm() {
        // If dialogActions is null, confirm does nothing.
        if (floatView.dialogActions != null) {
            floatView.dialogActions.confirm(floatView.activity);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
