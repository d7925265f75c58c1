/*
 * Passes the dialog's dismiss event on to the builder's own onDismissListener. Nothing happens
 * when no onDismissListener is set.
 */
package com.huawei.updatesdk.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final DialogBuilder outer;

    DismissListener(DialogBuilder outer) {
        this.outer = outer;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(outer.onDismissListener != null) {
            outer.onDismissListener.onDismiss(dialogInterface);
        }
    }
}
