/*
 * Handles the alert's positive button by reporting true to the ConfirmCallback. Dismissing the
 * dialog is left to the platform, and a null callback is skipped.
 */
package com.taobao.android.abilitykit.ability.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener{
    final AlertHelper helper;
    final ConfirmCallback callback;
    PositiveClickListener(AlertHelper helper, ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(null != callback) {
            callback.onResult(true);
        }
    }
}
