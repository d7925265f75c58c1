/*
 * Dismisses the given InputCommentDialog on every keyboard height change the watcher reports,
 * whatever the new height is.
 */
package com.briretec.community.dialog;

import com.briretec.community.comment.KeyboardHeightWatcher;

class InputDialogDismissListener implements KeyboardHeightWatcher.KeyboardCallback {
    final InputCommentDialog dialog;
    InputDialogDismissListener(InputCommentDialog dialog) { this.dialog = dialog; }

    @Override
    public void onKeyboardHeightChanged(int height) {
        this.dialog.dismiss();
    }
}
