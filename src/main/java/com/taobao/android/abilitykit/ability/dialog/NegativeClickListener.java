/*
 * Handles the alert's neutral button, which AlertHelper places in the negative slot, by reporting
 * false to the ConfirmCallback. A null callback makes the click a no-op.
 */
package com.taobao.android.abilitykit.ability.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener{
    final AlertHelper helper;
    final ConfirmCallback callback;
    NegativeClickListener(AlertHelper helper, ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(null != callback) {
            callback.onResult(false);
        }
    }
}
