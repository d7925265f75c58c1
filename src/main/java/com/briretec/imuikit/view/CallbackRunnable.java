/*
 * Runnable that hides the dialog view's prompt shell when it runs, and does nothing if the shell
 * is null at that moment.
 */
package com.briretec.imuikit.view;

class CallbackRunnable implements Runnable {
    final DefaultOnLongClickMsgDialogView dialogView;

    CallbackRunnable(DefaultOnLongClickMsgDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void run() {
        if (dialogView.promptShell != null) {
            dialogView.promptShell.hide();
        }
    }
}
