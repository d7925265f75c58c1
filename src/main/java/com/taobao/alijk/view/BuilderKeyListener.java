/*
 * Key listener attached to the consult-time dialog; it returns false for every key, Back included,
 * so each key goes on to the dialog's default handling, and build() makes the dialog cancelable.
 */
package com.taobao.alijk.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BuilderKeyListener implements DialogInterface.OnKeyListener {
    final ConsultTimeDialog.Builder builder;

    BuilderKeyListener(ConsultTimeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (builder.timeSelectListener != null) {
            }
        }
        return false;
    }
}
