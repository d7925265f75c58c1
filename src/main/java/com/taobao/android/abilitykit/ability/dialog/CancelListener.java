/*
 * Reports a dialog cancel to the ConfirmCallback as false. A null callback makes the cancel a
 * no-op.
 */
package com.taobao.android.abilitykit.ability.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener{
    final AlertHelper helper;
    final ConfirmCallback callback;
    CancelListener(AlertHelper helper, ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != callback) {
            callback.onResult(false);
        }
    }
}
