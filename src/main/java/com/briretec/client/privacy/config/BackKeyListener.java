package com.briretec.client.privacy.config;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Installed on every BaseDialog. It returns true for both the down and up back events, and other
 * keys pass through.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialog  dialog;

    BackKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    // consumes the back key so the dialog cannot be closed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
