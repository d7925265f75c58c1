/*
 * Passes each back-key release on a dialog to the fragment's canDismissOnBack. A true result
 * consumes the release, so the dialog's own back handling skips it. False leaves it to the dialog.
 */
package com.briretec.client.livebase.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LiveBaseDialogFragment fragment;
    BackKeyListener(LiveBaseDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.canDismissOnBack();
        }
        return false;
    }
}
