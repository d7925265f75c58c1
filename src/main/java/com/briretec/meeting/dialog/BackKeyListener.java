/*
 * Routes the release of the back key on a dialog to its fragment's interceptBackKey, where true
 * consumes the event; other keys and the key-down return false and are left to the dialog.
 */
package com.briretec.meeting.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialogFragment fragment;

    BackKeyListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.interceptBackKey();
        }
        return false;
    }
}
