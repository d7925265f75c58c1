/*
 * Key listener for the message edit dialog: it inspects back key presses but always returns false.
 * The dialog's default key handling therefore still runs, including back to cancel, because
 * createView makes the dialog cancelable.
 */
package com.taobao.alijk.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MessageEditKeyListener implements DialogInterface.OnKeyListener {

    final MessageEditDialog.MessageEditBuilder owner;

    MessageEditKeyListener(MessageEditDialog.MessageEditBuilder messageEditBuilder) {
        this.owner = messageEditBuilder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.listener != null) {
                MessageEditDialog.MessageEditBuilder.OnMessageDeletedListener listener = owner.listener;
            }
        }
        return false;
    }
}
